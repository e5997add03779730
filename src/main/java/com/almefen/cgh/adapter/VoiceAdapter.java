/*
 * Binds each ALlVoice to an item_home row: the folder name becomes the title, and Glide loads the
 * getPic URL into the image view through RoundTransform with 5.
 */
package com.almefen.cgh.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almefen.cgh.R;
import com.almefen.cgh.entity.ALlVoice;
import com.almefen.cgh.utils.RoundTransform;

public class VoiceAdapter extends BaseQuickAdapter<ALlVoice, BaseViewHolder> {
    public VoiceAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder holder, ALlVoice s) {
        holder.setText(R.id.title, s.getFolder_name());
        // A new Glide request is made on each bind, and targeting the same view replaces any load
        // still pending for the recycled row.
        Glide.with(getContext()).load(s.getPic())
                .apply(new RequestOptions().transform(new RoundTransform(getContext(), 5)))
                .into((ImageView) holder.getView(R.id.iv));
    }


}
