/*
 * Confirm-button handler for the block-reason dialog. It submits only when the reason field holds
 * text.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

import cn.evterix.lib.utils.StringUtils;

class BlockReasonConfirmListener implements DialogInterface.OnClickListener {

    final PersonalCenterActivity activity;

    BlockReasonConfirmListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the reason is empty it shows a toast, does not submit and does not dismiss here, so
        // the user can fill the field in.
        if (StringUtils.isEmpty(activity.messageEdit.getText().toString())) {
            activity.makeToast("请先填写理由");
        } else {
            // The submit call is made before the dismiss, while the dialog and its text are still
            // in place.
            activity.submitSpeaking();
            dialog.dismiss();
        }
    }
}
