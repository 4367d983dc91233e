/*
 * Dialog button handler for PlayVideoTengXunActivity that only dismisses the dialog and leaves the
 * player as it is.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class VideoDismissListener implements DialogInterface.OnClickListener {

    final PlayVideoTengXunActivity activity;

    VideoDismissListener(PlayVideoTengXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
