/*
 * Shows MyProduct entries in item_product_content rows with the title, the formatted file size and
 * an image resource. Taps on the image go to one optional ProductClickListener.
 */
package com.almefen.cgh.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almefen.cgh.R;
import com.almefen.cgh.entity.MyProduct;

/**
 * 我的产品列表适配器
 */
public class ProductAdapter extends BaseQuickAdapter<MyProduct, BaseViewHolder> {
    
    /**
     * Null until setOnProductClickListener is called. It is read at tap time, so a listener set
     * after rows are bound still receives their taps.
     */
    private ProductClickListener clickListener;
    
    /**
     * 产品点击监听器
     */
    public interface ProductClickListener {
        void onProductClick(MyProduct product);
    }
    
    public ProductAdapter() {
        super(R.layout.item_product_content);
    }

    private void onProductClicked(MyProduct product, View view) {
        if (clickListener != null) {
            clickListener.onProductClick(product);
        }
    }
    
    @Override
    protected void convert(BaseViewHolder holder, MyProduct product) {
        holder.setText(R.id.tvTitle, product.getTitle());
        holder.setText(R.id.tvType, product.getFileSizeStr());
        holder.setImageResource(R.id.iv, product.getImgResId());

        // Only the image view is clickable, not the whole row. Each rebind replaces the view's
        // previous click handler with one for the newly bound product.
        holder.getView(R.id.iv).setOnClickListener(view -> onProductClicked(product, view));
    }
    
    public void setOnProductClickListener(ProductClickListener listener) {
        this.clickListener = listener;
    }
}
