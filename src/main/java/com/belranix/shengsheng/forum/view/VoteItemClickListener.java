/*
 * Click handler for a whole vote option row. It records an analytics event, checks the row's
 * checkbox at once and submits a vote for that option. The request callback unchecks the box if
 * the vote fails.
 */
package com.belranix.shengsheng.forum.view;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.model.ForumVoteInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class VoteItemClickListener implements View.OnClickListener {

    final VoteListLinearLayout layout;
    final CheckBox checkBox;
    final ForumVoteInfo option;

    VoteItemClickListener(VoteListLinearLayout layout, CheckBox optionCheck,
                          ForumVoteInfo optionInfo) {
        this.layout = layout;
        this.checkBox = optionCheck;
        this.option = optionInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtils.trackEvent(layout.context, "opt_forum_vote_detail_items_click");
        // The box is checked before any response arrives.
        checkBox.setChecked(true);
        layout.submitVote(option, checkBox);
        NBSEventTraceEngine.onClickEventExit();
    }

}
