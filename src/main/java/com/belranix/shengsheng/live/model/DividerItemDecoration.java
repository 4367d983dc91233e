/*
 * Draws a divider from the theme's listDivider drawable after each visible child of a
 * RecyclerView, and reserves matching space through getItemOffsets. The constructor reads the
 * drawable first and then sets the orientation. onDraw branches on that orientation to
 * drawVertical or drawHorizontal. Both the drawing and the offset code dereference mDivider, so
 * the theme must supply a listDivider drawable.
 */
package com.belranix.shengsheng.live.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute array, so index 0 of the styled array read in the constructor is
     * the listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.mDivider = a.getDrawable(0);
        // Returns the TypedArray to its pool, so the drawable must already have been read at the
        // line above; reading after this is not allowed.
        a.recycle();
        // Goes through setOrientation so that a bad value throws at construction rather than at
        // draw time.
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // 0 and 1 are LinearLayoutManager.HORIZONTAL and VERTICAL, the values of HORIZONTAL_LIST
        // and VERTICAL_LIST; any other value throws and leaves the field unchanged.
        if(orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.mOrientation = orientation;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // 1 is VERTICAL_LIST; the only other accepted value, 0, draws horizontal dividers.
        if(this.mOrientation == 1) {
            this.drawVertical(c, parent);
        } else {
            this.drawHorizontal(c, parent);
        }

    }

    /**
     * Each divider spans the parent's width inside its left and right padding and sits just below
     * the child's bottom margin. Example: child bottom 200, bottomMargin 8, intrinsic height 2
     * gives bounds top 208 and bottom 210.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.mDivider.getIntrinsicHeight();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(c);
        }

    }

    /**
     * Each divider spans the parent's height inside its top and bottom padding and starts just
     * right of the child's right margin.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + this.mDivider.getIntrinsicHeight();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(c);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if(this.mOrientation == VERTICAL_LIST){
            outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
        }else{
            outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
        }
    }
}
