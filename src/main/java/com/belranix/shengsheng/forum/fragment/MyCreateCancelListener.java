/*
 * Dialog button handler that only dismisses the dialog; the fragment reference it stores is not
 * used in onClick.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.DialogInterface;

class MyCreateCancelListener implements DialogInterface.OnClickListener {
    final ForumMyCreateFragment fragment;

    MyCreateCancelListener(ForumMyCreateFragment forumMyCreateFragment) {
        this.fragment = forumMyCreateFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
