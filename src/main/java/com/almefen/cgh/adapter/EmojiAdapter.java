/*
 * Binds each EmojiItem to an item_img row: it asks DownloadManager for the image path of the
 * item's key and loads that path with Glide, through RoundTransform with 5, into the row's image
 * view.
 */
package com.almefen.cgh.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almefen.cgh.R;
import com.almefen.cgh.utils.RoundTransform;
import com.almefen.cgh.util.oss.DownloadManager;
import com.almefen.cgh.util.oss.EmojiItem;

public class EmojiAdapter extends BaseQuickAdapter<EmojiItem, BaseViewHolder> {
    public EmojiAdapter() {
        super(R.layout.item_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, EmojiItem emojiItem) {
        // The path is looked up again on every bind, so a row shows whatever DownloadManager
        // returns at that moment.
        String url = DownloadManager.getInstance().getImagePath(emojiItem.getKey());
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().transform(new RoundTransform(getContext(), 5)))
                .into((ImageView) holder.findView(R.id.iv));
    }
}
