/*
 * Click listener that only dismisses its dialog; it backs the single button of showMessageDialog.
 */
package com.belranix.shengsheng.utils;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
