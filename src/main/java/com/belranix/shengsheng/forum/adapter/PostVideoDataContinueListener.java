/*
 * Handles the continue button of the mobile-data prompt: it dismisses the dialog, then starts the
 * video whose info the creating PostVideoClickListener holds.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.DialogInterface;

class PostVideoDataContinueListener implements DialogInterface.OnClickListener {

    final PostVideoClickListener owner;

    PostVideoDataContinueListener(PostVideoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.owner.startVideo(owner.info);
    }
}
