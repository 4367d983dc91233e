/*
 * Click listener that just dismisses its dialog; it backs the acknowledge button of
 * showLevelDialog.
 */
package com.belranix.shengsheng.utils;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
