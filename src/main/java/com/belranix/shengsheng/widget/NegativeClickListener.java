/*
 * Wraps the builder's negative listener for a CustomDialog button and reports BUTTON_NEGATIVE with
 * the dialog. The click is bracketed by click-trace enter and exit calls.
 */
package com.belranix.shengsheng.widget;

import android.content.DialogInterface;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NegativeClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener is read from the builder at click time. create() only attaches this wrapper
        // when it was non-null, and the dialog is not dismissed here.
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
