/*
 * Dialog button handler for ConfirmOrdersActivity. A click closes the dialog and then starts
 * AccountSafeActivity from the activity it holds.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.mine.AccountSafeActivity;

class AccountSafeClickListener implements DialogInterface.OnClickListener {
    /**
     * The activity does two jobs here: it is the Context for the Intent and it is what launches
     * the next screen.
     */
    final ConfirmOrdersActivity activity;

    AccountSafeClickListener(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, AccountSafeActivity.class);
        activity.startActivity(intent);
    }
}
