/*
 * Dialog button handler for PlayWebViewVideoActivity that only dismisses the dialog and leaves the
 * web view untouched.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class WebVideoDismissListener implements DialogInterface.OnClickListener {

    final PlayWebViewVideoActivity activity;

    WebVideoDismissListener(PlayWebViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
