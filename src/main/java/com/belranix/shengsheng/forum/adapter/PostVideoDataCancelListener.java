/*
 * Handles the cancel button of the mobile-data prompt: it only dismisses the dialog, so the video
 * is not started.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.DialogInterface;

class PostVideoDataCancelListener implements DialogInterface.OnClickListener {

    final PostVideoClickListener owner;

    PostVideoDataCancelListener(PostVideoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
