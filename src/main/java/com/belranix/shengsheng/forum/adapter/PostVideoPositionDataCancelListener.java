/*
 * Button handler for the mobile data prompt built by PostVideoPositionClickListener. Its whole
 * effect is to dismiss the dialog; playback is left to the other button's listener.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.DialogInterface;

/**
 * Cancel on the mobile data prompt closes the dialog and starts no video.
 */
class PostVideoPositionDataCancelListener implements DialogInterface.OnClickListener {

    final PostVideoPositionClickListener owner;

    PostVideoPositionDataCancelListener(PostVideoPositionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
