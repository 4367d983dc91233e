/*
 * Dialog button listener whose click handler dismisses the dialog it belongs to, whatever button
 * index it receives, while holding a reference to the owning talk list fragment.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final TalkContentListFragment fragment;

    DialogDismissListener(TalkContentListFragment talkcontentlistfragment) {
        fragment = talkcontentlistfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

}
