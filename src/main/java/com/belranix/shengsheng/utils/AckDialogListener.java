/*
 * Click listener that only dismisses the dialog it belongs to, whichever button was pressed.
 */
package com.belranix.shengsheng.utils;

import android.content.DialogInterface;

final class AckDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
