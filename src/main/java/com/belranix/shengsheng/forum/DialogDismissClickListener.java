/*
 * Click handler that only closes the given dialog. It checks isShowing first, so a second tap
 * after the dialog is gone does nothing, and the trace engine's enter and exit calls wrap it.
 */
package com.belranix.shengsheng.forum;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final PunchOutDetailActivity activity;

    DialogDismissClickListener(PunchOutDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
