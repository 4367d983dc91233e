/*
 * Confirm-button handler for an address delete dialog: it dismisses the dialog and then calls the
 * activity's deleteAddress with the address id captured at construction.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class AddrDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AddrManageActivity activity;
    final String addressId;

    AddrDeleteConfirmListener(AddrManageActivity addrManageActivity, String str) {
        this.activity = addrManageActivity;
        this.addressId = str;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.deleteAddress(this.addressId);
    }
}
