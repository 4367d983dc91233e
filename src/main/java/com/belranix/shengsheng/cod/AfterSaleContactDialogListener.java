/*
 * Item handler for the contact sheet on the after-sale apply screen. Index 0 opens
 * ChatMessageActivity with chat type MESSAGE_CHAT_TYPE_KEFU, and index 1 shows the service call
 * dialog from DialogHelper.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;
import com.belranix.shengsheng.imchat.ChatMessageActivity;
import com.belranix.shengsheng.utils.DialogHelper;

class AfterSaleContactDialogListener implements OnItemClickListener {
    final AfterSaleApplyActivity activity;

    AfterSaleContactDialogListener(AfterSaleApplyActivity afterSaleApplyActivity) {
        this.activity = afterSaleApplyActivity;
    }

    public void onItemClick(Object obj, int i) {
        Intent intent;
        if (i == 0) {
            intent = new Intent(this.activity, ChatMessageActivity.class);
            intent.putExtra("INTENT_MESSAGE_CHAT_TYPE", "MESSAGE_CHAT_TYPE_KEFU");
            this.activity.startActivity(intent);
        } else if (i == 1) {
            DialogHelper.showServiceCallDialog(this.activity).show();
        }
        // Unlike the photo sheet, this sheet is dismissed for every index, including indexes other
        // than 0 and 1.
        this.activity.contactSheet.dismiss();
    }
}
