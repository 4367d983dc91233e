/*
 * Click listener that removes the vote item at the index fixed at construction and then calls
 * onImageClick on the create-vote activity. The work is wrapped in NBSEventTraceEngine enter and
 * exit calls.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class VoteRemoveImageListener implements View.OnClickListener {

    final ForumCreateVoteActivity activity;
    final int index;

    VoteRemoveImageListener(ForumCreateVoteActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // remove(int) shifts every later item down by one position.
        activity.voteItems.remove(index);
        activity.onImageClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
