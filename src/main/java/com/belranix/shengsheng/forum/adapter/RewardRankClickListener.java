package com.belranix.shengsheng.forum.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.ForumRewardRankActivity;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

/**
 * 帖子详情-打赏入口
 */
class RewardRankClickListener implements View.OnClickListener {

    final PostItemViewFactory owner;

    RewardRankClickListener(PostItemViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Opens the ranking for the factory's post with the post owner's account, which the detail
        // screen holds, and then logs the entrance click.
        ForumPostContentInfo post = owner.activity instanceof ForumReviewActivity ? ((ForumReviewActivity) owner.activity).postContent : null;
        ForumRewardRankActivity.start(owner.activity, owner.postId, post != null ? post.getAccountId() : null, 2, false);
        AnalyticsUtils.trackEvent(owner.activity, "opt_forum_detail_reward_entrance_click");
        NBSEventTraceEngine.onClickEventExit();
    }
}
