/*
 * Base for full-width bottom popups: the constructor asks the subclass for its content view,
 * installs it, sizes the window to full width and wrapped height, and attaches an
 * OutsideTouchListener that dismisses the popup on presses above R.id.pop_layout.
 */
package com.evmeza.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belranix.shengsheng.R;

public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Activity context, View.OnClickListener listener) {
        super(context);

        // This runs while the base constructor executes, so subclass fields with declaration
        // initializers are not yet assigned when createContentView is called.
        final View view = createContentView(context, listener);
        setContentView(view);

        // 设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);

        setBackgroundDrawable(new ColorDrawable(0));

        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

        view.setOnTouchListener(new OutsideTouchListener(this, view));
    }

    protected abstract View createContentView(final Activity context, View.OnClickListener listener);
}
