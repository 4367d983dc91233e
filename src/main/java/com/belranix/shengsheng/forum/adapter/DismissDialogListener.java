/*
 * Dialog button handler that only dismisses the dialog it was pressed on and takes no other
 * action.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PostItemViewFactory.ItemClickListener owner;

	DismissDialogListener(PostItemViewFactory.ItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
