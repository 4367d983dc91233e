/*
 * Cancel-button handler for a punch dialog that only dismisses it, leaving the adapter and its
 * data untouched.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.DialogInterface;

class PunchCardDismissListener implements DialogInterface.OnClickListener {
	final PunchCardAdapter adapter;

	PunchCardDismissListener(PunchCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
