/*
 * Confirm-button listener of the delete dialog: it dismisses the dialog, joins the given params
 * with commas into one string and passes that string to the fragment's loadDetail.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import java.util.HashMap;

import cn.evterix.lib.utils.StringUtils;

class FeedbackRecordDeleteListener implements DialogInterface.OnClickListener {

    final FeedbackRecordFragment fragment;
    final HashMap params;

    FeedbackRecordDeleteListener(FeedbackRecordFragment fragment, HashMap params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String ids = StringUtils.join(params, ",");
        this.fragment.loadDetail(ids);
    }
}
