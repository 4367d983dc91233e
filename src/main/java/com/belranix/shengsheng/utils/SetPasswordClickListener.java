/*
 * Dialog button listener that clears the stored password and posts EventMineRefresh on the default
 * EventBus. It then opens PasswordActivity in SET_PASSWORD mode through
 * ActivityRouter.startNewTask and finally dismisses the dialog.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.event.EventMineRefresh;
import com.belranix.shengsheng.mine.PasswordActivity;

import de.greenrobot.event.EventBus;

final class SetPasswordClickListener implements DialogInterface.OnClickListener {

    final Context context;

    SetPasswordClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The password is cleared before the event is posted, so subscribers handling the refresh
        // already see it empty.
        AppPreferences.setPassword("");
        EventBus.getDefault().post(new EventMineRefresh());
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra("intent_password_type", "SET_PASSWORD");
        ActivityRouter.startNewTask(context, intent);
        dialog.dismiss();
    }
}
