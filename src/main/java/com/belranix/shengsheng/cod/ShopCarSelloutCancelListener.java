/*
 * Dialog button listener for ShopCarSelloutActivity. It only closes the dialog and leaves the
 * activity and its items untouched.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class ShopCarSelloutCancelListener implements DialogInterface.OnClickListener {
    private final ShopCarSelloutActivity activity;

    ShopCarSelloutCancelListener(ShopCarSelloutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
