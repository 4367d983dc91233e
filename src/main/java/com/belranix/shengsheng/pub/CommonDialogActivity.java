/*
 * Builds one dialog from the intent's type extra and shows it at once; any type it does not know
 * closes the screen without showing anything. The button actions live in the listener classes,
 * each given this activity.
 */
package com.belranix.shengsheng.pub;

import android.os.Bundle;

import com.belranix.shengsheng.live.activity.BaseBlankActivity;
import com.belranix.shengsheng.widget.CustomDialog;

/**
 * A see-through screen that only shows a dialog over whatever is in front, for reminders that
 * arrive while the app is open (intent_dialog_activity_type): a flash sale starting (go to the
 * flash sale) or a punch-card time (go and punch). Either button closes it.
 */
public class CommonDialogActivity extends BaseBlankActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("intent_dialog_activity_type");
        // Not cancelable, so back and outside taps do not close the dialog; only its buttons end
        // it.
        CustomDialog.Builder builder = new CustomDialog.Builder(this).setTitle("提示").setCancelable(false);
        // The constant comes first, so a missing type extra (null) just fails both tests and
        // reaches the else branch.
        if ("intent_dialog_activity_value_flashsale".equals(type)) {
            builder.setMessage(getIntent().getStringExtra("intent_dialog_activity_content"))
                    .setNegativeButton("取消", new CommonDialogDismissListener(this))
                    .setPositiveButton("去看看", new FlashSaleDialogListener(this));
        } else if ("intent_dialog_activity_value_punch_time_up".equals(type)) {
            // Passed to the listener as it is, even when the extra is absent and this is null.
            String punchId = getIntent().getStringExtra("intent_dialog_activity_value_punchid");
            builder.setMessage("Yo！打卡时间到了哟~")
                    .setNegativeButton("取消", new CommonDialogFinishListener(this))
                    .setPositiveButton("去打卡", new PunchOutClickListener(this, punchId));
        } else {
            // An unknown type finishes at once, so the blank screen does not stay over the app;
            // the return skips showing the dialog.
            finish();
            return;
        }
        builder.create().show();
    }
}
