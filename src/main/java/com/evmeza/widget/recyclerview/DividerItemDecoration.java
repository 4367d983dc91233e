/*
 * Reserves space below every item except the last and paints the divider drawable into that gap,
 * across the list width inside its horizontal padding. getItemOffsets and onDraw use the same
 * position rule and the same dividerHeight(), so the painted strip lines up with the reserved gap.
 */
package com.evmeza.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表条目之间画一条分隔线（默认 drawable 的固有高度，最后一个条目下方不画）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /** 分隔线高度，px；未设置（-1）时用 drawable 的固有高度 */
    private int dividerHeight = -1;

    public DividerItemDecoration(Context context, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
    }

    private int dividerHeight() {
        if (dividerHeight >= 0) {
            return dividerHeight;
        }
        // Without an explicit height, the drawable's intrinsic height is used, raised to at least
        // 1 because drawables with no intrinsic size report -1. With no drawable there is no gap.
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION and get no gap. With 5 items, positions 0 to 3
        // get a gap and position 4 does not.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = dividerHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // If a height was set explicitly, the gap is still reserved even though nothing is painted
        // here.
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child's bottom plus its margin is where the decoration inset starts, so the
            // strip fills the gap from getItemOffsets.
            int top = child.getBottom() + lp.bottomMargin;
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }
}
