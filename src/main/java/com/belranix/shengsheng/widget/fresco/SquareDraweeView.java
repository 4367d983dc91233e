/*
 * A BaseDraweeView whose measured height follows its width constraint, so it lays out as a square.
 * Constructors only forward to the base class, which keeps its placeholder setup. The only
 * override is onMeasure.
 */
package com.belranix.shengsheng.widget.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SquareDraweeView extends BaseDraweeView {

    public SquareDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }


    public SquareDraweeView(Context context) {
        super(context);
    }

    public SquareDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the layout's height spec is ignored; an
        // exact 200px width spec, for example, gives a 200px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
