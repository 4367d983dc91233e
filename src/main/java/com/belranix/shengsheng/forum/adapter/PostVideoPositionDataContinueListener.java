/*
 * Button handler paired with PostVideoPositionDataCancelListener. It reaches the adapter through
 * owner.owner and reads owner.position and owner.info at the moment of the tap, so the click
 * listener must hold them by then.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.DialogInterface;

/**
 * Continue on the mobile data prompt starts the video the prompt was shown for.
 */
class PostVideoPositionDataContinueListener implements DialogInterface.OnClickListener {

    final PostVideoPositionClickListener owner;

    PostVideoPositionDataContinueListener(PostVideoPositionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before playback, using the position and info captured by the
        // click listener.
        this.owner.owner.startVideo(owner.position, owner.info);
    }
}
