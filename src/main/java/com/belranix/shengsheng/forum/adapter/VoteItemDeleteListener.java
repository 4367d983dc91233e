/*
 * Delete handler for one vote option. It removes that item from the adapter's shared list by
 * equality and then redraws, which renumbers the hints and rechecks whether the delete buttons
 * show.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.model.ForumVoteItemInfo;

class VoteItemDeleteListener implements View.OnClickListener {
	final VoteItemAdapter adapter;
	final ForumVoteItemInfo item;

	VoteItemDeleteListener(VoteItemAdapter adapter, ForumVoteItemInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		adapter.items.remove(this.item);
		adapter.notifyDataSetChanged();
		NBSEventTraceEngine.onClickEventExit();
	}
}
