/*
 * Dialog button listener whose click only dismisses the dialog, leaving the NavigationActivity it
 * was built with open.
 */
package com.belranix.shengsheng.app;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener
{
  final NavigationActivity activity;

  DismissListener(NavigationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
