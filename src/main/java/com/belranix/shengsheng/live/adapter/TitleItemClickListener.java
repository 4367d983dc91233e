/*
 * Forwards a tap on a LiveRoomTitleAdapter row to the adapter's item listener, passing the row
 * view, the holder's position and the model captured at bind time.
 */
package com.belranix.shengsheng.live.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.live.model.event.EventMsgDevoteInfo;

class TitleItemClickListener implements View.OnClickListener {

    final LiveRoomTitleAdapter adapter;
    final LiveRoomTitleAdapter.TopRankViewHolder holder;
    final EventMsgDevoteInfo info;

    TitleItemClickListener(LiveRoomTitleAdapter adapter,
                           LiveRoomTitleAdapter.TopRankViewHolder holder, EventMsgDevoteInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Read at click time rather than at bind time so it reflects where the holder currently
        // sits.
        int index = holder.getLayoutPosition();
        // Only attached when the adapter already had a listener, which the click relies on still
        // being set.
        adapter.listener.onItemClick(holder.itemView, index, info);
        NBSEventTraceEngine.onClickEventExit();
    }
}
