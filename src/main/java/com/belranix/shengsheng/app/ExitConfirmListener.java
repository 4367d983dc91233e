/*
 * Dialog button listener that dismisses the dialog and then finishes the NavigationActivity it
 * holds, closing that screen.
 */
package com.belranix.shengsheng.app;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener
{
  final NavigationActivity activity;

  ExitConfirmListener(NavigationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    activity.finish();
  }
}
