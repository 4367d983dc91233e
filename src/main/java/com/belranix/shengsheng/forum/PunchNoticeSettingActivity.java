/*
 * Edits a reminder for one punch card: whether it is on, which weekdays it covers, and a time
 * picked on three wheels (morning or afternoon, hour 1 to 12, minute 0 to 59). The
 * PunchClockNoticeEntity stored for the punch id is read at start, and its wheel indices and
 * weekday list seed the screen. With no stored entity every weekday is on and each wheel's saved
 * position is index 0. Each wheel change marks the new index in that wheel's adapter for
 * highlighting and recomputes a 24-hour time text. The top-right button stores the entity, or null
 * when the switch is off, posts a delayed task and closes the page.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.TimeUtils;

import com.evmeza.widget.wheel.OnWheelChangedListener;
import com.evmeza.widget.wheel.WheelTextAdapter;
import com.evmeza.widget.wheel.WheelView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.model.PunchClockNoticeEntity;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;

public class PunchNoticeSettingActivity extends BaseActivity implements OnWheelChangedListener {

    private WheelView amPmWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private PunchTimeWheelAdapter amPmAdapter;
    private PunchTimeWheelAdapter hourAdapter;
    private PunchTimeWheelAdapter minuteAdapter;

    private CheckBox noticeCheckBox;

    private TextView noticeText;
    private LinearLayout weekLayout;
    private TextView timeText;

    /**
     * Indexed by the same position as weekSelected, Monday first, so both must hold seven entries.
     */
    private String[] weekNames = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private ArrayList<String> amPmItems = new ArrayList<>();
    private ArrayList<String> hourItems = new ArrayList<>();
    private ArrayList<String> minuteItems = new ArrayList<>();

    /**
     * One flag per weekday. Package-visible, so same-package classes such as the toggle listener
     * built with this activity can reach it.
     */
    ArrayList<Boolean> weekSelected = new ArrayList<>();
    private PunchClockNoticeEntity noticeEntity;
    String punchId;
    /**
     * These hold wheel positions, not clock values: hour 0 means the "1" item, and isPm selects
     * index 1 of the morning/afternoon wheel.
     */
    private boolean isPm;
    private int hour;
    private int minute;
    private RelativeLayout timeSelectLayout;

    /**
     * readIntent must come first because initData reads noticeEntity. initViews needs the item
     * lists and weekSelected that initData fills.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_notice_setting);
        readIntent();
        initTitleBar();
        initData();
        initViews();
    }

    private void readIntent() {
        if (getIntent() != null) {
            punchId = getIntent().getStringExtra("intent_punch_id");
            noticeEntity = AppPreferences.getPunchClockNotice(punchId);
        }
    }

    /**
     * Hour labels "1" to "12" sit at indices 0 to 11, and minute labels "0" to "59" at indices 0
     * to 59.
     */
    private void initData() {
        amPmItems.clear();
        amPmItems.add("上午");
        amPmItems.add("下午");

        hourItems.clear();
        for (int i = 1; i <= 12; i++) {
            hourItems.add("" + i);
        }

        minuteItems.clear();
        for (int i = 0; i < 60; i++) {
            minuteItems.add("" + i);
        }

        weekSelected.clear();
        // The stored list is used only when it has exactly seven entries, the length weekNames can
        // index. Anything else resets to all seven days on.
        if (noticeEntity == null || noticeEntity.getWeekNoticeSelected().isEmpty() || noticeEntity.getWeekNoticeSelected().size() != 7) {
            for (int i = 0; i < 7; i++) {
                weekSelected.add(true);
            }
        } else {
            weekSelected = noticeEntity.getWeekNoticeSelected();
        }
        // Without an entity, isPm, hour and minute keep their defaults of false, 0 and 0.
        if (noticeEntity != null) {
            isPm = noticeEntity.isPm();
            hour = noticeEntity.getHour();
            minute = noticeEntity.getMinute();
        }
    }

    /**
     * The wheels are set up first so updateNoticeState can position them. The checkbox and the
     * layouts it toggles must be looked up before updateNoticeState(true) runs for a stored
     * reminder.
     */
    private void initViews() {
        initWheels();
        noticeText = (TextView) findViewById(R.id.noticeTv);
        weekLayout = (LinearLayout) findViewById(R.id.llWeekNs);
        timeText = (TextView) findViewById(R.id.tvTime);
        initWeekViews();
        timeSelectLayout = (RelativeLayout) findViewById(R.id.rlTimeSelecter);
        noticeCheckBox = (CheckBox) findViewById(R.id.cbPunchNotice);
        noticeCheckBox.setOnClickListener(this);
        // A stored entity means the reminder is on, so the box is checked and the sections shown.
        // Otherwise the views keep their layout state.
        if (noticeEntity != null) {
            updateNoticeState(true);
        }
    }

    /**
     * Each day gets an equal share of the row through layout weight 1. Selected days get z1 text
     * on yellow and the rest z5 on white. The toggle listener receives the day index and its
     * TextView.
     */
    private void initWeekViews() {
        for (int i = 0; i < weekSelected.size(); i++) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_punch_week, null, false);
            TextView weekText = (TextView) itemView.findViewById(R.id.tvWeek);
            weekText.setText(weekNames[i]);
            if (weekSelected.get(i)) {
                weekText.setTextColor(getResources().getColor(R.color.text_z1));
                weekText.setBackgroundResource(R.color.bg_yellow_1);
            } else {
                weekText.setTextColor(getResources().getColor(R.color.text_z5));
                weekText.setBackgroundResource(R.color.white);
            }
            itemView.setOnClickListener(new PunchNoticeToggleListener(this, i, weekText));
            weekLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    /**
     * The two-item morning/afternoon wheel does not wrap, while the hour and minute wheels do.
     * Every adapter starts with index 0 highlighted, and this activity listens for changes on all
     * three wheels.
     */
    private void initWheels() {
        amPmWheel = (WheelView) findViewById(R.id.wvAmPm);
        amPmWheel.setDrawShadows(false);
        amPmWheel.setCyclic(false);
        amPmWheel.setWheelForeground(android.R.color.transparent);
        amPmWheel.setWheelBackground(R.color.white);
        amPmWheel.setVisibleItems(5);
        amPmWheel.addChangingListener(this);
        amPmAdapter = new PunchTimeWheelAdapter(this, amPmItems, 0);
        amPmWheel.setViewAdapter(amPmAdapter);

        hourWheel = (WheelView) findViewById(R.id.wvHour);
        hourWheel.setDrawShadows(false);
        hourWheel.setCyclic(true);
        hourWheel.setWheelForeground(android.R.color.transparent);
        hourWheel.setWheelBackground(R.color.white);
        hourWheel.setVisibleItems(5);
        hourWheel.addChangingListener(this);
        hourAdapter = new PunchTimeWheelAdapter(this, hourItems, 0);
        hourWheel.setViewAdapter(hourAdapter);

        minuteWheel = (WheelView) findViewById(R.id.wvMinute);
        minuteWheel.setDrawShadows(false);
        minuteWheel.setCyclic(true);
        minuteWheel.setWheelForeground(android.R.color.transparent);
        minuteWheel.setWheelBackground(R.color.white);
        minuteWheel.setVisibleItems(5);
        minuteWheel.addChangingListener(this);
        minuteAdapter = new PunchTimeWheelAdapter(this, minuteItems, 0);
        minuteWheel.setViewAdapter(minuteAdapter);

    }

    private void initTitleBar() {
        showTopLeftButton();
        setModuleTitle("消息设置");
        showTopRightButtonText("确定");
    }


    /**
     * The checkbox has already changed state when the click arrives, so its new value decides
     * whether the week row, the wheels and the time text are shown.
     */
    @Override protected void onClickReal(View v) {
        if (v.getId() == noticeCheckBox.getId()) {
            if (noticeCheckBox.isChecked()) {
                updateNoticeState(true);
            } else {
                updateNoticeState(false);
            }
        }
    }

    /**
     * With a stored entity, every call moves the wheels back to the stored positions, even when
     * hiding. isShow true also checks the box, which a stored reminder needs at start; false only
     * hides the sections.
     */
    private void updateNoticeState(boolean isShow) {
        if (noticeEntity != null) {
            if (isPm) {
                amPmWheel.setCurrentItem(1);
            } else {
                amPmWheel.setCurrentItem(0);
            }
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(minute);
        }
        if (isShow) {
            noticeCheckBox.setChecked(true);
            weekLayout.setVisibility(View.VISIBLE);
            timeSelectLayout.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
        } else {
            weekLayout.setVisibility(View.GONE);
            timeSelectLayout.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Saving runs before finish(), so the delayed task is posted while the activity is still open.
     */
    @Override protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        saveNotice();
        finish();
    }

    /**
     * Each branch marks the new index in its adapter and redraws it before updateTimeText, because
     * that method reads the adapters' indices rather than the wheels'.
     */
    @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.wvAmPm:
                amPmAdapter.setSelectedIndex(newValue);
                amPmAdapter.notifyDataChanged();
                updateTimeText();
                break;
            case R.id.wvHour:
                hourAdapter.setSelectedIndex(newValue);
                hourAdapter.notifyDataChanged();
                updateTimeText();
                break;
            case R.id.wvMinute:
                minuteAdapter.setSelectedIndex(newValue);
                minuteAdapter.notifyDataChanged();
                updateTimeText();
                break;
        }
    }

    private void updateTimeText() {
        // The colour is chosen from the text shown before it is rewritten below, so it follows the
        // previous time: "00:00" gets z3 and anything else gets z1.
        if (timeText.getText().equals("00:00")) {
            timeText.setTextColor(getResources().getColor(R.color.text_z3));
        } else {
            timeText.setTextColor(getResources().getColor(R.color.text_z1));
        }
        StringBuilder sb = new StringBuilder();
        if (amPmAdapter.getSelectedIndex() == 1) {
            // 下午：索引0对应1点，加13换算为24小时制
            int hour = hourAdapter.getSelectedIndex() + 13;
            // Index 11 (the "12" item in the afternoon) gives 24, which becomes hour 0; index 10
            // gives 23.
            hour = hour == 24 ? 0 : hour;
            sb.append(TimeUtils.formatTwoDigits(hour))
                    .append(":")
                    .append(TimeUtils.formatTwoDigits(minuteAdapter.getSelectedIndex()));
        } else {
            // Morning maps index to index + 1, so the "12" item (index 11) shows hour 12 and index
            // 0 shows hour 1.
            sb.append(TimeUtils.formatTwoDigits(hourAdapter.getSelectedIndex() + 1))
                    .append(":")
                    .append(TimeUtils.formatTwoDigits(minuteAdapter.getSelectedIndex()));
        }
        timeText.setText(sb.toString());
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override protected void onClickedTopLeftButtton(View v) {
        super.onClickedTopLeftButtton(v);
    }

    /**
     * 保存提醒设置
     */
    private void saveNotice() {
        // When checked, it stores the current wheel indices (not clock hours) and the weekday list
        // under punchId. When unchecked, it stores null under punchId.
        if (noticeCheckBox.isChecked()) {
            PunchClockNoticeEntity entity = new PunchClockNoticeEntity();
            entity.setIsPm(amPmWheel.getCurrentItem() == 1);
            entity.setHour(hourWheel.getCurrentItem());
            entity.setMinute(minuteWheel.getCurrentItem());
            entity.setWeekNoticeSelected(weekSelected);
            AppPreferences.setPunchClockNotice(entity, punchId);
        } else {
            AppPreferences.setPunchClockNotice((PunchClockNoticeEntity) null, punchId);
        }
        // The Handler is created on the calling thread and runs PunchNoticeBroadcastRunnable 2000
        // ms later, after onClickedTopRightButtton has already called finish().
        new Handler().postDelayed(new PunchNoticeBroadcastRunnable(this), 2000);
    }

    /**
     * Wheel adapter over a list of labels that also colours each item by its distance from the
     * index set through setSelectedIndex.
     */
    private class PunchTimeWheelAdapter extends WheelTextAdapter {
        /**
         * Changed only by the activity through setSelectedIndex. getItem reads it for colouring
         * and updateTimeText reads it to build the time.
         */
        private int selectedIndex = 0;
        private ArrayList<String> items;
        private PunchTimeViewHolder holder;

        public PunchTimeWheelAdapter(Context context, ArrayList<String> items, int selectedIndex) {
            super(context, R.layout.item_punch_ns_time, R.id.tvPunchTime);
            this.items = items;
            this.selectedIndex = selectedIndex;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        /**
         * A null item list counts as empty.
         */
        @Override public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override protected CharSequence getItemText(int i) {
            return items.get(i);
        }

        /**
         * A reused view keeps its TextView in a holder tag, so the lookup runs once per view. The
         * selected item is z1, direct neighbours are z2 and the rest z5. Distance ignores
         * wrap-around, so with 0 selected, the 59 item on the cyclic minute wheel is z5.
         */
        @Override public View getItem(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new PunchTimeViewHolder();
                convertView = super.getItem(position, convertView, parent);
                holder.timeTextView = (TextView) convertView.findViewById(R.id.tvPunchTime);
                convertView.setTag(holder);
            } else {
                holder = (PunchTimeViewHolder) convertView.getTag();
            }
            if (selectedIndex == position) {
                holder.timeTextView.setTextColor(context.getResources().getColor(R.color.text_z1));
            } else if (Math.abs(selectedIndex - position) == 1) {
                holder.timeTextView.setTextColor(context.getResources().getColor(R.color.text_z2));
            } else {
                holder.timeTextView.setTextColor(context.getResources().getColor(R.color.text_z5));
            }
            holder.timeTextView.setText(items.get(position));
            return convertView;
        }

        private class PunchTimeViewHolder {
            private TextView timeTextView;
        }

    }


}
