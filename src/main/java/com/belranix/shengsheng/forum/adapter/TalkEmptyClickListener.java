/*
 * Tap handler for the empty-state prompt. It calls the same onCommentClick as a comment row does,
 * passing the empty row's view, which carries no TalkCommentInfo tag from this adapter.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TalkEmptyClickListener implements View.OnClickListener {
	final TalkCommentAdapter.EmptyViewHolder holder;
	final TalkCommentAdapter adapter;
	final View view;

	TalkEmptyClickListener(TalkCommentAdapter.EmptyViewHolder holder, TalkCommentAdapter adapter, View view) {
		this.holder = holder;
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(adapter.actionListener != null) {
			adapter.actionListener.onCommentClick(view);
		}

		NBSEventTraceEngine.onClickEventExit();
	}
}
