/*
 * Handles taps on a favorite forum post row in one of two ways, depending on the adapter's check
 * mode. Outside check mode it logs an analytics event and opens the post screen for the item's id.
 * In check mode it flips the item's isCheck flag, copies it onto the row's check box and tells the
 * adapter's check listener. The item is read from the clicked view's tag, so that view must be
 * tagged with the ForumFavoriteInfo it shows.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.model.ForumFavoriteInfo;
import com.belranix.shengsheng.mine.ForumFavoriteFragment;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class ForumFavoriteClickListener implements View.OnClickListener
{
    final ForumFavoriteAdapter.FavoriteViewHolder holder;
    final ForumFavoriteAdapter adapter;

    ForumFavoriteClickListener(ForumFavoriteAdapter.FavoriteViewHolder holder, ForumFavoriteAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ForumFavoriteInfo forumFavoriteInfo = (ForumFavoriteInfo) v.getTag();
        Context ctx = v.getContext();
        if(!adapter.isCheckMode())
        {
            AnalyticsUtils.trackEvent(ctx, "opt_forum_favorite_click");
            // 进入帖子详情
            Intent intent = new Intent(ctx, ForumReviewActivity.class);
            intent.putExtra("forum_review_pid", forumFavoriteInfo.id);
            intent.putExtra("forum_review_is_allow_to_cate", true);
            // ForumReviewActivity is told which screen opened it through the simple class name of
            // ForumFavoriteFragment.
            intent.putExtra("forum_reivew_activity_name", ForumFavoriteFragment.class.getSimpleName());
            ctx.startActivity(intent);
        }
        else
        {
            // 编辑模式下切换选中状态
            forumFavoriteInfo.isCheck = !forumFavoriteInfo.isCheck;
            holder.favoriteCheckBox.setChecked(forumFavoriteInfo.isCheck);
            adapter.checkListener.onCheckChanged();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
