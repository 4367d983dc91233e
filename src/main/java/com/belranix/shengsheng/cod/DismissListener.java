/*
 * Dialog button whose click only closes the dialog. SubmitOrderCallback uses it as the first
 * button of its goods-error dialog.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final SubmitOrderCallback submitCallback;

    DismissListener(SubmitOrderCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
