/*
 * Dialog button handler that closes the dialog and opens BindPhoneActivity with intent_code_type 2
 * under request code 100, so the result comes back to AccountSafeActivity tagged with that code.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;
import android.content.Intent;

class AccountSafeBindPhoneListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    AccountSafeBindPhoneListener(AccountSafeActivity activity) {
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
