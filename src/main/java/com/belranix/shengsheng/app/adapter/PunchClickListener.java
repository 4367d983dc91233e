/*
 * Forwards a click to the adapter's onItemClick with the position fixed when the listener was
 * created. The call sits inside the NetworkBench enter and exit trace calls.
 */
package com.belranix.shengsheng.app.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PunchClickListener implements View.OnClickListener {

    final ForumHomePunchAdapter adapter;
    final int position;

    PunchClickListener(ForumHomePunchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.onItemClick(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
