/*
 * A dialog click listener built by PunchOutDetailActivity.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses the dialog. The button index is ignored.
 */
class PunchOutDismissClickListener implements DialogInterface.OnClickListener {
    final PunchOutDetailActivity activity;

    PunchOutDismissClickListener(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Closes the dialog passed in, whichever dialog this listener is attached to.
        dialogInterface.dismiss();
    }
}
