/*
 * Tap handler that opens the punch detail screen in view-only mode. It passes need_punch as false,
 * plus the id and follow flag from the adapter's detailInfo. Both values are read when the tap
 * happens, so the screen gets the adapter's current detailInfo.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.PunchOutDetailActivity;

class PunchLogDetailClickListener implements View.OnClickListener {
	final PunchCardLogAdapter.PunchCardDetailHolder holder;
	final PunchCardLogAdapter adapter;

	PunchLogDetailClickListener(PunchCardLogAdapter.PunchCardDetailHolder holder, PunchCardLogAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent = new Intent(v.getContext(), PunchOutDetailActivity.class);
		intent.putExtra("intent_punch_need_punch", false);
		intent.putExtra("intent_punch_id", adapter.detailInfo.getId());
		intent.putExtra("intent_punch_is_fllow", adapter.detailInfo.getIs_follow());
		v.getContext().startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}
}
