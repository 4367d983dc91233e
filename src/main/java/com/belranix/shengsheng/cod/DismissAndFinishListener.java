/*
 * Dialog button that closes the dialog and then finishes the ConfirmOrdersActivity it reaches
 * through the submit callback's activity field.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final SubmitOrderCallback submitCallback;

    DismissAndFinishListener(SubmitOrderCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        submitCallback.activity.finish();
    }
}
