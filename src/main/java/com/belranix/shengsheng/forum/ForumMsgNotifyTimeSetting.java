/*
 * Shows a stored notification time window as two labels and a 24-hour TimePicker. The window is
 * two "HH:MM" strings read from AppPreferences. onCreate loads both strings before initViews,
 * because initViews writes them into the "从"/"至" labels and showTime(1) parses the start string
 * into the picker.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.utils.AppPreferences;

public class ForumMsgNotifyTimeSetting extends BaseActivity {


    TextView fromTimeView, toTimeView;
    private TimePicker timePicker;

    String fromTime;
    String toTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_msg_notify_time_setting);
        setModuleTitle("设置时段");
        showTopLeftButton();
        // Must run before initViews, which reads fromTime and toTime for the labels and the
        // picker.
        fromTime = AppPreferences.getScheduleFrom();
        toTime = AppPreferences.getScheduleTo();
        initViews();

    }

    private void initViews() {

        fromTimeView = (TextView) findViewById(R.id.tvFromTime);
        toTimeView = (TextView) findViewById(R.id.tvtoTime);

        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);


        fromTimeView.setOnClickListener(new FromTimeClickListener(this));
        toTimeView.setOnClickListener(new ToTimeClickListener(this));

        // The start label begins selected to match the picker, which showTime(1) below fills from
        // the start time.
        fromTimeView.setSelected(true);
        fromTimeView.setText("从  " + fromTime);
        toTimeView.setText("至  " + toTime);


        // 1 = "from" time, 2 = "to" time
        showTime(1);

        // Registered only after showTime(1), so the initial setCurrentHour and setCurrentMinute
        // calls reach no time-change listener.
        timePicker.setOnTimeChangedListener(new TimeChangeListener(this));


    }


    /**
     * Loads fromTime (id 1) or toTime (id 2) into the picker; any other id does nothing. For
     * "22:30" the split gives ["22", "30"], so the hour is 22 and the minute 30. A string without
     * exactly one colon, such as "22" or "22:30:00", leaves the picker unchanged. A non-numeric
     * part or a null string throws inside the try and is only printed; if only the minute fails,
     * the hour already set stays.
     */
    final void showTime(int id) {
        switch (id) {
            case 1:
                try {
                    String[] hourAndMinute = fromTime.split(":");
                    if (hourAndMinute.length == 2) {
                        timePicker.setCurrentHour(Integer.parseInt(hourAndMinute[0]));
                        timePicker.setCurrentMinute(Integer.parseInt(hourAndMinute[1]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    String[] hourAndMinute = toTime.split(":");
                    if (hourAndMinute.length == 2) {
                        timePicker.setCurrentHour(Integer.parseInt(hourAndMinute[0]));
                        timePicker.setCurrentMinute(Integer.parseInt(hourAndMinute[1]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onClickReal(View v) {

    }
}
