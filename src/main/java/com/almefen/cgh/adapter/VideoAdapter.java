/*
 * Lists EmojiItem titles in video_item_ui rows and gives the row at selectedPosition a fixed
 * background colour.
 */
package com.almefen.cgh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almefen.cgh.R;
import com.almefen.cgh.util.oss.EmojiItem;

public class VideoAdapter extends BaseQuickAdapter<EmojiItem, BaseViewHolder> {
    /**
     * Starts at 0, so the first row begins highlighted. Changing it does not redraw any rows, so
     * the caller must notify the adapter.
     */
    public int selectedPosition = 0;

    public VideoAdapter() {
        super(R.layout.video_item_ui);
    }

    @Override
    protected void convert(BaseViewHolder holder, EmojiItem emojiItem) {
        holder.setText(R.id.tvTitle, emojiItem.getTitle());
        holder.setBackgroundColor(R.id.layout, getItemPosition(emojiItem) == selectedPosition ? 0xDDDDDDDD : 0);

    }
}
