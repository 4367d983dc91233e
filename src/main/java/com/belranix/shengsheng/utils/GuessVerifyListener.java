/*
 * Positive button of the betting dialog shown for an unverified phone. It dismisses the dialog,
 * then starts AccountSafeActivity from the context captured at construction.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.mine.AccountSafeActivity;

final class GuessVerifyListener implements DialogInterface.OnClickListener {
  final Context context;

  GuessVerifyListener(Context context) {
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent = new Intent(context, AccountSafeActivity.class);
    context.startActivity(intent);
  }
}
