/*
 * Dialog button handler for CommonDialogActivity that moves on to a punch-card screen and then
 * closes the dialog activity.
 */
package com.belranix.shengsheng.pub;

import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.forum.PunchOutDetailActivity;
import com.belranix.shengsheng.utils.Navigator;

/*package*/class PunchOutClickListener implements DialogInterface.OnClickListener {
    final CommonDialogActivity activity;
    final String punchId;

    PunchOutClickListener(CommonDialogActivity activity, String punchId) {
        this.activity = activity;
        this.punchId = punchId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String punchId = this.punchId;
        // A null punchId goes to Navigator.openPunchCard. Any other id starts the detail screen
        // for that id with intent_punch_need_punch set to false.
        if (punchId == null) {
            Navigator.openPunchCard(activity);
        } else {
            // The intent is built on the application context and carries FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(XjbApplication.getInstance(), PunchOutDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_punch_id", punchId);
            intent.putExtra("intent_punch_need_punch", false);
            activity.startActivity(intent);
        }
        // Both branches end here: the host activity finishes, and passing 0, 0 drops its exit
        // animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
