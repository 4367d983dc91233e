/*
 * Dialog button created by ConfirmOrdersActivity. Its click just closes the dialog and does
 * nothing to the activity.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {
    final ConfirmOrdersActivity activity;

    DismissOnlyListener(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
