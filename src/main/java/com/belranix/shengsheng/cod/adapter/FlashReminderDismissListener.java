/*
 * Negative-button handler for FlashSaleAdapter's cancel-reminder dialog; reminderMap, the round
 * alarm and the button stay as they were.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.DialogInterface;

/**
 * Closes the cancel-reminder dialog without changing the reminder.
 */
class FlashReminderDismissListener implements DialogInterface.OnClickListener {

    final FlashSaleAdapter adapter;

    FlashReminderDismissListener(FlashSaleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
