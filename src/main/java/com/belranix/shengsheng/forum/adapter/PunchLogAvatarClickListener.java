/*
 * Avatar tap handler in the punch log list that opens the personal center on the punch tab for the
 * account in the adapter's logInfo. logInfo is read when the tap happens, so the screen gets
 * whatever the adapter holds at that moment.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.PersonalCenterActivity;

class PunchLogAvatarClickListener implements View.OnClickListener {
	final PunchCardLogAdapter.PunchCardDetailHolder holder;
	final PunchCardLogAdapter adapter;

	PunchLogAvatarClickListener(PunchCardLogAdapter.PunchCardDetailHolder holder, PunchCardLogAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
		intent.putExtra("intent_personal_center_account_id", adapter.logInfo.getAccountId());
		intent.putExtra("intent_personal_center_tab_value", "page_type_punch");
		v.getContext().startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}
}
