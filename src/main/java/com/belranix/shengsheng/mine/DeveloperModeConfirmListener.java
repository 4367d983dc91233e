/*
 * Dialog button listener for the developer mode screen that first dismisses the dialog and then
 * forwards the click to an optional view listener.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;
import android.view.View;

/**
 * 关闭对话框，再调用传入的点击监听
 */
class DeveloperModeConfirmListener implements DialogInterface.OnClickListener {

    final DeveloperModeActivity activity;
    final View.OnClickListener listener;

    DeveloperModeConfirmListener(DeveloperModeActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The view listener receives null as its view, so it must not use that argument; with a
        // null listener the click is a plain dismiss.
        if (this.listener != null) this.listener.onClick(null);
    }
}
