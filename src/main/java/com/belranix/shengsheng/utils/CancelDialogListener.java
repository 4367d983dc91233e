/*
 * Click listener that just dismisses its dialog; it backs the cancel button of the service call
 * dialog.
 */
package com.belranix.shengsheng.utils;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
