/*
 * Button handler given a UserInfoDialog; for any button index it only closes the dialog, so no
 * request is sent and the block state is untouched.
 */
package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

/**
 * Simply dismisses the dialog without any other action.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final UserInfoDialog outer;

    CancelClickListener(UserInfoDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
