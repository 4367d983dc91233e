/*
 * Dial button handler for the service call dialog: it looks up the service number and starts a
 * call from the stored context.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.DialogInterface;

final class CallServiceListener implements DialogInterface.OnClickListener {
    final Context context;

    CallServiceListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String serviceTel = AppPreferences.getServiceTel();
            ActivityRouter.callPhone(context, serviceTel);
            // Dismissal comes last, so if the lookup or the dialing throws, the dialog stays open
            // and the error is only printed.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
