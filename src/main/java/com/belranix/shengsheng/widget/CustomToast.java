/*
 * Shows a toast-like message by adding a view straight to the window manager instead of showing a
 * Toast. This lets gravity, offsets and animation be set before display. show() builds the window
 * layout params and hands the toast to the shared ToastHandler. The handler queues toasts and adds
 * and removes each view in turn, reading them back through getWindowManager, getLayoutParams,
 * getView and getDuration.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

public class CustomToast {
    /**
     * Holds Toast.LENGTH_SHORT or LENGTH_LONG, not milliseconds; getDuration converts it.
     */
    private int duration = Toast.LENGTH_SHORT;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int xOffset = 0;
    private int yOffset = 0;
    private View view;
    private int animationStyle = android.R.style.Animation_Toast;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Builds the view from a standard Toast.
     *
     * @param context The context to use.
     */
    private CustomToast(Context context, CharSequence text, int duration) {
        this.duration = duration;
        // The Toast supplies only its default styled view, and the Toast object itself is not
        // kept.
        view = Toast.makeText(context, text, Toast.LENGTH_SHORT).getView();
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(context, text, duration);
    }

    /**
     * Show the view for the specified duration.
     */
    public void show() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = animationStyle;
        // A TYPE_TOAST window that is not focusable and not touchable, so it takes no input from
        // the screen beneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        // Gravity and offsets are copied here, so setGravity only has an effect when called before
        // show().
        layoutParams.gravity = gravity;
        layoutParams.y = yOffset;
        layoutParams.x = xOffset;

        windowManager = (WindowManager) view.getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Display is deferred to the handler's queue, so show() returns before the view is added.
        ToastHandler.getInstance().enqueue(this);
    }

    /**
     * Set animation style
     *
     * @param animationStyle animation style to use when displaying the view
     */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * Set the view to show.
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * @param xOffset 距离左侧边缘的距离
     * @param yOffset 距离下边边缘的距离
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public boolean isShowing() {
        // isShown is true only while the view is attached and visible; the handler uses this to
        // choose between showing now and waiting.
        return view == null ? false : view.isShown();
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public View getView() {
        return view;
    }

    /**
     * @return 显示时长（毫秒）
     */
    public int getDuration() {
        // Any value other than LENGTH_SHORT, such as LENGTH_LONG, gives 2000 ms.
        return duration == Toast.LENGTH_SHORT ? 1000 : 2000;
    }
}
