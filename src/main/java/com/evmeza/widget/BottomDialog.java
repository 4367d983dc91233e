/*
 * Base for dialogs anchored to the screen bottom: onCreate inflates the subclass layout from
 * getLayoutId, stretches the window to full width with wrapped height, centers it horizontally at
 * the bottom and applies the PopupAnimation window animations.
 */
package com.evmeza.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.belranix.shengsheng.R;

/**
 * 底部对话框
 *
 */
public abstract class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(null);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
    }

    protected abstract int getLayoutId();

}
