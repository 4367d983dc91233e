/*
 * Forces a TextView into a single-line marquee that repeats without end and scrolls whether or not
 * it really has focus. init applies the same settings from every constructor. Overriding isFocused
 * is what keeps the marquee running when another view holds focus.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 走马灯文字：单行，始终当作有焦点，文字超长时循环滚动
 */
public class MarguesTextView extends TextView {

    public MarguesTextView(Context context) {
        super(context);
        init();
    }

    public MarguesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarguesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 is the marquee_forever value, so the scroll repeats with no limit.
        setMarqueeRepeatLimit(-1);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean isFocused() {
        // TextView runs the marquee only for a focused view. Always reporting focus keeps it
        // scrolling when the view is not focused, including when several of these views are on
        // screen at once.
        return true;
    }
}
