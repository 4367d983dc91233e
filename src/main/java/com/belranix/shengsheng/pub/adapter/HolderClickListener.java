/*
 * Relays a row tap to the adapter's item listener. Both the listener and the holder's position are
 * read at click time, so a row that has moved reports its current position, not the one it was
 * bound at.
 */
package com.belranix.shengsheng.pub.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HolderClickListener implements View.OnClickListener {
    final CommonRecyclerviewAdapter adapter;
    final RecyclerView.ViewHolder holder;

    HolderClickListener(CommonRecyclerviewAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.onItemClickListener.onItemClick(holder.itemView, holder.getPosition());
        NBSEventTraceEngine.onClickEventExit();
    }
}
