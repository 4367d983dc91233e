/*
 * OK-button handler of the insufficient-balance prompt: opens TradeActivity with the gift dialog's
 * context, then dismisses the prompt.
 */
package com.belranix.shengsheng.widget;

import android.content.DialogInterface;

import com.belranix.shengsheng.mine.TradeActivity;

class TradeClickListener implements DialogInterface.OnClickListener {
   final LiveGiftDialog dialog;

   TradeClickListener(LiveGiftDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      TradeActivity.start(this.dialog.context);
      dialogInterface.dismiss();
   }
}
