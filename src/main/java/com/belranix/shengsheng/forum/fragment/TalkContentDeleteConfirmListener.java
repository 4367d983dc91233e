/*
 * Confirm button listener for deleting a talk: it asks the fragment's presenter to delete the talk
 * by its talkUuid, then dismisses the dialog.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.DialogInterface;

import com.belranix.shengsheng.forum.model.bean.TalkContentInfo;

class TalkContentDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    final TalkContentListFragment    fragment;
    final TalkContentInfo            talkInfo;

    TalkContentDeleteConfirmListener(TalkContentListFragment talkcontentlistfragment, TalkContentInfo talkcontentinfo) {
        fragment = talkcontentlistfragment;
        talkInfo = talkcontentinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The talk used here is the one captured when the listener was created.
        fragment.presenter.deleteTalk(talkInfo.talkUuid);
        dialoginterface.dismiss();
    }

}
