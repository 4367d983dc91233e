/*
 * Click listener for PinTuanMineDetailActivity that reaches back through the stored activity to
 * its shipDialog field.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class ShipDialogDismissListener
        implements DialogInterface.OnClickListener {
    final PinTuanMineDetailActivity activity;

    ShipDialogDismissListener(PinTuanMineDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes shipDialog whichever button was pressed; the dialog argument itself is not used.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.shipDialog.dismiss();
    }
}
