/*
 * Adds a fixed bottom offset, in pixels, to every item except the last, so the space appears only
 * between items.
 */
package com.evmeza.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表中每个条目下方留出固定间距（最后一个除外）
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with NO_POSITION get no space. With 3 items, positions 0 and 1 get it.
        if (position != RecyclerView.NO_POSITION && position != state.getItemCount() - 1) {
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
