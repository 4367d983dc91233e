/*
 * Dialog button that closes the dialog and then calls loadGoodsAttrs on the submit callback's
 * activity. SubmitOrderCallback uses it after a price-change status.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class DismissAndReloadListener implements DialogInterface.OnClickListener {
    final SubmitOrderCallback submitCallback;

    DismissAndReloadListener(SubmitOrderCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        submitCallback.activity.loadGoodsAttrs();
    }
}
