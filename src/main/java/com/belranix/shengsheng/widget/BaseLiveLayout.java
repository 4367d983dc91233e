/*
 * Detects whether the soft keyboard is showing during each measure pass, using the same
 * quarter-of-reference test as AspectLayout, and reports it to an optional listener. Children are
 * always measured with the incoming specs. State kept across passes means the listener hears the
 * first result and after that only changes.
 */
package com.belranix.shengsheng.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.RelativeLayout;

public class BaseLiveLayout extends RelativeLayout {

    /**
     * Cached on the first measure where both are still zero, and retried while the root reports no
     * size.
     */
    private int rootHeight = 0;
    private int rootWidth = 0;

    /**
     * Called from onMeasure, so it runs inside a layout pass on the UI thread.
     */
    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }

    private KeyboardVisibilityListener keyboardListener;
    /**
     * firstMeasure forces one report even when the keyboard starts hidden; keyboardVisible holds
     * the last state that was reported.
     */
    private boolean firstMeasure = true;
    private boolean keyboardVisible = false;


    public BaseLiveLayout(final Context context) {
        super(context);
        init(context);
    }

    public BaseLiveLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLiveLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public BaseLiveLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(final Context context) {
    }

    public void setOnKeyboardVisibilityChangedListener(KeyboardVisibilityListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        Rect appRect = new Rect();
        getWindowVisibleDisplayFrame(appRect);
        Pair<Integer, Integer> param = com.pili.pldroid.player.a.a_2.a(getContext());
        int usefulWidth = 0;
        if (rootWidth == 0 && rootHeight == 0) {
            rootWidth = getRootView().getWidth();
            rootHeight = getRootView().getHeight();
        }
        // In the pair from a_2.a, first greater than second selects the shorter root side as the
        // reference; otherwise the longer side is used.
        if (param.first > param.second) {
            if (rootWidth > rootHeight) {
                usefulWidth = rootHeight;
            } else {
                usefulWidth = rootWidth;
            }
        } else {
            if (rootWidth < rootHeight) {
                usefulWidth = rootHeight;
            } else {
                usefulWidth = rootWidth;
            }
        }
        int tkHeight = appRect.bottom - appRect.top;
        //被遮挡高度超过1/4屏视为键盘弹出
        int keyBoardHeight = usefulWidth - tkHeight;

        // Example: reference 1280 and visible frame 1200 leave 80 px hidden, which is below 320,
        // so shown is false.
        boolean shown = keyBoardHeight > usefulWidth / 4;

        // State is updated even when no listener is set, so a listener attached later only hears
        // the next change.
        if (firstMeasure || keyboardVisible != shown) {
            firstMeasure = false;
            keyboardVisible = shown;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardVisibilityChanged(keyboardVisible);
            }
        }
        // Measurement is not altered in either state; only the report differs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
