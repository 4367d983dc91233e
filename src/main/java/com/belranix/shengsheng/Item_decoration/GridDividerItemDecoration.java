/*
 * Reserves room for a line on the right and bottom of every grid cell and paints those lines
 * behind the cells. getItemOffsets sets aside dividerSize pixels on those two sides of each child.
 * onDraw fills exactly those strips for every child on screen, using whichever drawables the
 * setters last set.
 */
package com.belranix.shengsheng.Item_decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines between the cells of a grid RecyclerView: each cell gets a line of dividerSize pixels
 * on its right (the vertical divider) and at its bottom (the horizontal divider).
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerSize;
    private Drawable horizontalDivider = new ColorDrawable(0x1AFFFFFF);
    private Drawable verticalDivider = new ColorDrawable(0x1AFFFFFF);

    public GridDividerItemDecoration(Context context, int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setHorizontalDivider(Drawable divider) {
        this.horizontalDivider = divider;
    }

    public void setVerticalDivider(Drawable divider) {
        this.verticalDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, so the first row and column get no leading line. With dividerSize
        // 2, a cell 100 pixels wide takes 102 pixels.
        outRect.set(0, 0, dividerSize, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The vertical strip runs dividerSize past the child's bottom, so it also fills the
            // corner square where the two strips meet.
            verticalDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerSize, child.getBottom() + dividerSize);
            verticalDivider.draw(c);
            horizontalDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerSize);
            horizontalDivider.draw(c);
        }
    }
}
