/*
 * Closes the dialog and starts BindPhoneActivity with intent_code_type 2 under request code 100,
 * the same launch AccountSafeBindPhoneListener performs, so both dialog paths return to
 * AccountSafeActivity through one result code.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;
import android.content.Intent;

class AccountSafeRebindPhoneListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    AccountSafeRebindPhoneListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent2 = new Intent(activity, BindPhoneActivity.class);
        intent2.putExtra("intent_code_type", 2);
        activity.startActivityForResult(intent2, 100);
    }
}
