package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class DismissAndRetryClickListener implements DialogInterface.OnClickListener {
    final PunchOutDetailActivity activity;

    DismissAndRetryClickListener(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first, then the unfollow is sent. The button index is ignored.
        dialogInterface.dismiss();
        this.activity.requestUnfollow();
    }
}
