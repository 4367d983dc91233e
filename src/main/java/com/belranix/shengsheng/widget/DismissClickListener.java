/*
 * Dialog button listener that dismisses its dialog whichever button was pressed.
 */
package com.belranix.shengsheng.widget;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final LiveGiftDialog owner;

    DismissClickListener(LiveGiftDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so every button behaves the same.
        dialogInterface.dismiss();
    }
}
