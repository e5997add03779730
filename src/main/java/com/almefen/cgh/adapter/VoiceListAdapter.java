/*
 * Lists VoiceEntity titles in item_voice rows and colours the title at selectedIndex opaque red
 * and all others opaque black.
 */
package com.almefen.cgh.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almefen.cgh.R;
import com.almefen.cgh.entity.VoiceEntity;

public class VoiceListAdapter extends BaseQuickAdapter<VoiceEntity, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public VoiceListAdapter() {
        super(R.layout.item_voice);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceEntity voiceEntity) {
        holder.setText(R.id.title, voiceEntity.getTitle());
        holder.setTextColor(R.id.title, Color.parseColor(getItemPosition(voiceEntity) == selectedIndex ? "#FFFF0000" : "#FF000000"));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row so that both the old and the new selection repaint.
        notifyDataSetChanged();

    }
}
