/*
 * Writes a picked time into the start or end field of the notification time setting, whichever
 * field is selected. It then sets the activity result to both times.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;
import android.widget.TimePicker;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final ForumMsgNotifyTimeSetting setting;

    TimeChangeListener(ForumMsgNotifyTimeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Times are zero-padded: hour 9 and minute 5 give "09:05".
        String hour = String.format("%02d:%02d", hourOfDay, minute);
        if (setting.fromTimeView.isSelected()) {
            setting.fromTime = hour;
            setting.fromTimeView.setText("从  " + hour);
        } else if (setting.toTimeView.isSelected()) {
            setting.toTime = hour;
            setting.toTimeView.setText("至  " + hour);
        }

        String fromText = setting.fromTimeView.getText().toString();
        String toText = setting.toTimeView.getText().toString();
        // The result is set only when both fields hold more than one character. The first
        // character is dropped and the rest trimmed, so "从  09:05" yields "09:05".
        if (fromText.length() > 1 && toText.length() > 1) {
            Intent intent = new Intent();
            intent.putExtra("fromTime", fromText.substring(1).trim());
            intent.putExtra("toTime", toText.substring(1).trim());
            setting.setResult(Activity.RESULT_OK, intent);
        }
    }
}
