/*
 * Button handler that first closes the dialog and then has the owning UserInfoDialog flip its
 * block state, whichever button index arrives.
 */
package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and toggles the block state.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UserInfoDialog outer;

    ConfirmClickListener(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        outer.toggleBlock();
    }
}
