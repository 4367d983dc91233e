/*
 * Negative button of the gift bind dialog; it only closes the dialog.
 */
package com.belranix.shengsheng.utils;

import android.content.DialogInterface;

final class GiftDismissListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
