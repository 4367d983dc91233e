/*
 * Click handler for a dialog of the live activity that closes the dialog and then ends the
 * activity, whichever button was pressed.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

class MobileDataFinishDialogListener implements android.content.DialogInterface.OnClickListener
{

    final BaseLiveActivity activity;

    MobileDataFinishDialogListener(BaseLiveActivity baseLiveActivity)
    {
        this.activity = baseLiveActivity;
    }

    /**
     * Dismiss before finishing so the dialog isn't left on a finishing activity.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }

}
