/*
 * Click listener for the reward dialog's rank link. It dismisses the dialog, then opens the reward
 * rank screen with the dialog's context, post id, reward source and amount, passing false as the
 * final flag.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RewardRankClickListener
    implements android.view.View.OnClickListener
{
    final RewardResultDialog dialog;

    RewardRankClickListener(RewardResultDialog rewardresultdialog)
    {
        dialog = rewardresultdialog;
    }

    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.dismiss();
        ForumRewardRankActivity.start(dialog.context, dialog.postId, dialog.rewardSource, dialog.amount, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
