/*
 * Click handler for the share popup's not-installed dialog; any button press only dismisses that
 * dialog, leaving the popup itself untouched.
 */
package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final SharePopupWindow popup;
	DismissDialogClickListener(SharePopupWindow popupWindow)
	{
		popup = popupWindow;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}
