/*
 * Click handler that passes one chat message and its position to the adapter's itemListener,
 * between the tracing engine's enter and exit hooks. itemListener is called without a null check,
 * so it must be set before any click.
 */
package com.belranix.shengsheng.imchat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import io.rong.imlib.model.Message;

class MessageClickListener implements View.OnClickListener{
    final ImMessageAdapter adapter;
    final Message message;
    final int position;

    MessageClickListener(ImMessageAdapter adapter, Message message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.itemListener.onMessageAction(message, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
