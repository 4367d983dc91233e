/*
 * Dialog button handler for the address screen that closes the dialog whichever button was
 * pressed.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class AddrDismissClickListener implements DialogInterface.OnClickListener {
    final AddrManageActivity activity;

    AddrDismissClickListener(AddrManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
