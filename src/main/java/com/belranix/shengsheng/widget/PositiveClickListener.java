/*
 * Wraps the builder's positive listener for a CustomDialog button and reports BUTTON_POSITIVE with
 * the dialog. The click is bracketed by click-trace enter and exit calls.
 */
package com.belranix.shengsheng.widget;

import android.content.DialogInterface;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    PositiveClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener is read from the builder at click time. create() only attaches this wrapper
        // when it was non-null, and the dialog stays open unless the listener dismisses it.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
