/*
 * Handles the remove button of one blacklist row. It forwards the stored position and the clicked
 * view to the adapter's removeListener when one is set, between the tracing engine's enter and
 * exit hooks.
 */
package com.belranix.shengsheng.imchat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BlackListRemoveClickListener implements View.OnClickListener {
    final BlackListAdapter adapter;
    final int position;

    BlackListRemoveClickListener(BlackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (adapter.removeListener != null) {
            adapter.removeListener.onRemoveClick(position, v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
