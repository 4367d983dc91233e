/*
 * Button handler that ends the dialog for every button index and triggers nothing further on the
 * UserInfoDialog it holds.
 */
package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    final UserInfoDialog outer;

    DismissOnlyClickListener(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
