/*
 * Opens the daily recommended posts screen on click. It starts ForumDayRecommendPostActivity from
 * the context given at construction, with a fixed title extra. The holder and adapter are stored
 * in fields, but onClick reads only the context.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.ForumDayRecommendPostActivity;

class DayRecommendClickListener implements View.OnClickListener
{
    final ForumFavoriteAdapter.EmptyViewHolder holder;
    final ForumFavoriteAdapter adapter;
    final Context context;

    DayRecommendClickListener(ForumFavoriteAdapter.EmptyViewHolder holder, ForumFavoriteAdapter adapter, Context context)
    {
        this.holder = holder;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        // The trace enter and exit calls bracket the whole handler body.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 每日推荐
        Intent intent = new Intent(context, ForumDayRecommendPostActivity.class);
        intent.putExtra("intent_param_title", "靓贴推荐");
        context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
