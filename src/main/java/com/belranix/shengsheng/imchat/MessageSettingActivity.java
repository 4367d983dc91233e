/*
 * Settings screen for message notifications, with two stores. Quiet hours go through RongIMClient.
 * Push flags for stranger greetings, post reviews, replies and re-replies go to the account
 * push-config endpoints. onCreate builds the views and the HH:mm:ss formatter, then starts
 * asynchronous loads of the server flags and the SDK quiet hours through callback classes.
 * Quiet-hour changes come from the "never ring" checkbox or from the time picker result (request
 * code 1). Both pass "HH:mm" start and end values through calcQuietMinutes to get the start time
 * and span that the SDK takes.
 */
package com.belranix.shengsheng.imchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.ForumMsgNotifyTimeSetting;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import io.rong.imlib.RongIMClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MessageSettingActivity extends BaseActivity {
    CheckBox strangerCheckBox;
    CheckBox neverRingCheckBox;
    RelativeLayout noDisturbLayout;
    TextView fromTimeText, toTimeText;
    /**
     * Parses "HH:mm:ss" values for calcQuietMinutes. It is created in onCreate, before any click
     * can reach that method.
     */
    SimpleDateFormat timeFormat;
    private RelativeLayout sayHelloLimitLayout;
    private LinearLayout noticeItemLayout;
    private RongIMClient rongClient;
    CheckBox reviewCheckBox, repliesCheckBox, rerepliesCheckBox;
    Handler handler = new Handler();

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            // Checking the box re-applies the schedule stored in preferences; unchecking it
            // removes the SDK quiet hours.
            case R.id.ckNeverRing:
                reportItemClick("免打扰时段");
                if (neverRingCheckBox.isChecked()) {
                    noDisturbLayout.setVisibility(View.VISIBLE);
                    String date1 = AppPreferences.getScheduleFrom();
                    String date2 = AppPreferences.getScheduleTo();
                    // Both stored times must be non-empty; otherwise the layout is only shown and
                    // nothing is sent.
                    if (!StringUtils.isEmpty(date1) && !StringUtils.isEmpty(date2)) {
                        fromTimeText.setText(date1);
                        toTimeText.setText(date2);
                        // ":00" turns the stored "HH:mm" into the formatter's HH:mm:ss. For
                        // example, "23:00" to "07:00" gives 480 minutes.
                        int ret = calcQuietMinutes(date1 + ":00", date2 + ":00");
                        // A result of 0 (parse failure or equal times) skips the SDK call.
                        if (ret != 0) {
                            rongClient.setNotificationQuietHours(date1 + ":00", ret, new MessageSettingUpdateCallback(this, date1, date2));
                        }
                    }
                } else {
                    neverRingCheckBox.setChecked(false);
                    noDisturbLayout.setVisibility(View.GONE);
                    rongClient.removeNotificationQuietHours(null);
                }
                break;
            case R.id.ckStrangerReceiveSetting:
                reportItemClick("陌生人打招呼通知");
                // saveSettings sends all four checkbox states at once, not just the clicked one;
                // the same holds for the three reply boxes below.
                saveSettings();
                break;
            case R.id.rlBlackList:
                reportItemClick("私信黑名单");
                startActivity(new Intent(this, MessageBlackListActivity.class));
                break;
            case R.id.noDisturbTime:
                reportItemClick("选择时间");
                Intent intent = new Intent(this, ForumMsgNotifyTimeSetting.class);
                // Request code 1 is the one onActivityResult matches.
                startActivityForResult(intent, 1);
                break;
            case R.id.cbReview:
                reportItemClick("帖子被回复");
                saveSettings();
                break;
            case R.id.cbReplies:
                reportItemClick("回帖被回复");
                saveSettings();
                break;
            case R.id.cbRereplies:
                reportItemClick("评论被回复");
                saveSettings();
                break;
        }
    }

    /**
     * Sends an analytics event whose "type" parameter names the clicked item.
     */
    private void reportItemClick(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        AnalyticsUtils.trackEventWithParams(this, "opt_message_setting_item_click", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        rongClient = RongIMClient.getInstance();
        initTitleBar();
        initViews();
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        fetchSettings();
        loadQuietHours();
        AnalyticsUtils.trackEvent(this, "pv_message_setting");
    }

    private void loadQuietHours() {
        rongClient.getNotificationQuietHours(new QuietHoursQueryCallback(this));
    }

    private void initViews() {
        noticeItemLayout = (LinearLayout) this.findViewById(R.id.llNoticeItem);
        RelativeLayout blacklistLayout = (RelativeLayout) this.findViewById(R.id.rlBlackList);
        strangerCheckBox = (CheckBox) this.findViewById(R.id.ckStrangerReceiveSetting);
        neverRingCheckBox = (CheckBox) this.findViewById(R.id.ckNeverRing);
        reviewCheckBox = (CheckBox) this.findViewById(R.id.cbReview);
        repliesCheckBox = (CheckBox) this.findViewById(R.id.cbReplies);
        rerepliesCheckBox = (CheckBox) this.findViewById(R.id.cbRereplies);
        sayHelloLimitLayout = (RelativeLayout) this.findViewById(R.id.rlSayHelloToMeLimitied);
        fromTimeText = (TextView) this.findViewById(R.id.tvFromTime);
        toTimeText = (TextView) this.findViewById(R.id.tvToTime);
        noDisturbLayout = (RelativeLayout) this.findViewById(R.id.noDisturbTime);
        noDisturbLayout.setOnClickListener(this);
        blacklistLayout.setOnClickListener(this);
        neverRingCheckBox.setOnClickListener(this);
        strangerCheckBox.setOnClickListener(this);
        reviewCheckBox.setOnClickListener(this);
        repliesCheckBox.setOnClickListener(this);
        rerepliesCheckBox.setOnClickListener(this);
    }

    // Minutes from date1 to date2, wrapping past midnight; 0 when parsing fails
    private int calcQuietMinutes(String date1, String date2) {
        // Both times are parsed with the same formatter and time zone, so only their difference
        // matters.
        int min = 0;
        try {
            Date date = timeFormat.parse(date1);
            long ts1 = date.getTime();
            Date date2time = timeFormat.parse(date2);
            long ts2 = date2time.getTime();
            // An end earlier than the start is moved one day later. For example, 22:00:00 to
            // 06:00:00 gives -16 h, plus 24 h, which is 8 h or 480 minutes.
            if (ts2 < ts1) {
                ts2 += 60 * 60 * 24 * 1000;
            }
            // Integer division truncates to whole minutes; equal times give 0.
            min = (int) ((ts2 - ts1) / 60 / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return min;
    }

    private void initTitleBar() {
        this.showTopLeftButton();
        this.setModuleTitle("消息设置");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the time picker with RESULT_OK are handled; the super call still runs
        // for every result.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String oldFromDate = "";
            String oldToDate = "";
            try {
                oldFromDate = fromTimeText.getText().toString();
                oldToDate = toTimeText.getText().toString();
                String date1 = data.getStringExtra("fromTime");
                String date2 = data.getStringExtra("toTime");
                String oldDate1 = AppPreferences.getScheduleFrom();
                String oldDate2 = AppPreferences.getScheduleTo();
                // Both new times must be non-empty, or nothing changes.
                if (!StringUtils.isEmpty(date1) && !StringUtils.isEmpty(date2)) {
                    fromTimeText.setText(date1);
                    toTimeText.setText(date2);
                    int ret = calcQuietMinutes(date1 + ":00", date2 + ":00");
                    // Equal start and end times would give 0, so they are sent as a one-minute
                    // span instead.
                    if (ret == 0) {
                        ret += 1;
                    }
                    // The SDK is only called when either time differs from the values stored in
                    // preferences.
                    if (!date1.equals(oldDate1) || !date2.equals(oldDate2)) {
                        rongClient.setNotificationQuietHours(date1 + ":00", ret, new QuietHoursSaveCallback(this, date1, date2));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Without a ticket id no request is sent and the checkboxes keep their layout defaults.
     */
    public void fetchSettings() {
        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {
            HashMap<String, String> paramObject = new HashMap<>();
            paramObject.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            Logger.debug("ticket_id=====>" + (paramObject.get("ticket_id") != null ? "***" : null));
            // NEVER_READ_CACHE forces the flags to come from the server rather than a cached
            // response.
            RequestBuild requestBuilder = new RequestBuild.Builder(ApiUrls.AccountUrls.getAccountPushConfigUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                    .setParams(paramObject)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(requestBuilder, new PushConfigLoadCallback(this));
        }
    }

    /**
     * Maps each checkbox to "1" or "0" and posts all four flags with the ticket id; without a
     * ticket id nothing is saved.
     */
    public void saveSettings() {
        if (!StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())) {
            HashMap<String, String> paramObject = new HashMap<>();
            paramObject.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            if (strangerCheckBox.isChecked()) {
                paramObject.put("is_stranger_on", "1");
            } else {
                paramObject.put("is_stranger_on", "0");
            }
            if (reviewCheckBox.isChecked()) {
                paramObject.put("is_reviews_on", "1");
            } else {
                paramObject.put("is_reviews_on", "0");
            }
            if (repliesCheckBox.isChecked()) {
                paramObject.put("is_replies_on", "1");
            } else {
                paramObject.put("is_replies_on", "0");
            }
            if (rerepliesCheckBox.isChecked()) {
                paramObject.put("is_re_replies_on", "1");
            } else {
                paramObject.put("is_re_replies_on", "0");
            }
            RequestBuild requestBuilder = new RequestBuild.Builder(ApiUrls.AccountUrls.setAccountPushConfigUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                    .setParams(paramObject)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(requestBuilder, new PushConfigSaveCallback(this));
        }
    }
}
