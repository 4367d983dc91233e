/*
 * Keeps this RelativeLayout from shrinking while the soft keyboard is up. Each measure pass
 * compares the height of the window's visible frame with a reference length taken from the cached
 * root view size. If more than a quarter of that length is hidden, children are measured with the
 * width spec saved from the last keyboard-free pass and an exact height. Otherwise the incoming
 * specs pass through unchanged and the width spec is saved.
 */
package com.belranix.shengsheng.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.RelativeLayout;

public class AspectLayout extends RelativeLayout {
    //记录键盘未弹出时的宽度测量值
    private int lastWidthSpec;
    /**
     * Root size is captured on the first measure where both fields are still zero; if the root has
     * not been laid out yet, both stay zero and the capture is retried on the next pass.
     */
    private int rootHeight = 0;
    private int rootWidth = 0;

    public AspectLayout(final Context context) {
        super(context);
        init(context);
    }

    public AspectLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AspectLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public AspectLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(final Context context) {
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
        // When first exceeds second in the pair from a_2.a, the shorter root side is the
        // reference, otherwise the longer one; for a 1080x1920 root that gives 1080 or 1920.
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

        // Example: reference 1920 and a visible frame 1100 high hide 820 px, which is more than
        // 480, so the keyboard branch runs.
        if (keyBoardHeight > usefulWidth / 4) {
            //处理了键盘
            int newHeightSpec = MeasureSpec.makeMeasureSpec(usefulWidth + tkHeight - tkHeight, MeasureSpec.EXACTLY);
            // lastWidthSpec comes from the latest keyboard-free pass, so the width stays as it was
            // before the keyboard appeared.
            super.onMeasure(lastWidthSpec, newHeightSpec);
        } else {
            //记录当前宽度,可能是竖屏,也可能是横屏
            lastWidthSpec = widthMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
