/*
 * Dialog button handler whose only action is to close the dialog that was clicked.
 */
package com.belranix.shengsheng.app.navigation;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ShopCartFragment fragment;

    DismissClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
