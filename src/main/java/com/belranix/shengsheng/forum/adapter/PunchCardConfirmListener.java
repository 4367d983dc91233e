/*
 * Confirm-button handler for a punch dialog: it dismisses the dialog first, then asks the adapter
 * to send the punch request for the stored card info.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.DialogInterface;

import com.belranix.shengsheng.forum.model.PunchCardInfo;

class PunchCardConfirmListener implements DialogInterface.OnClickListener {
	final PunchCardAdapter adapter;
	final PunchCardInfo info;

	PunchCardConfirmListener(PunchCardAdapter adapter, PunchCardInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.adapter.requestPunch(this.info);
	}
}
