package com.almefen.cgh.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int topSpacing;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int top_spacing,int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = top_spacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); //得到项目在适配器中的Position
        // An item being removed has no adapter position any more; it keeps the cell it is laid out in.
        if (position == RecyclerView.NO_POSITION) position = parent.getChildLayoutPosition(view);
        int column = position % spanCount; //项目所属列

        //左右间距按列均分
        outRect.left = column * spacing / spanCount ;
        outRect.right = spacing - (column + 1) * spacing / spanCount;


        // Only rows after the first get a top gap, so the first row sits flush with the list top.
        if (position >= spanCount) {
            //上边距
            outRect.top = topSpacing;
        }

    }
}
