/*
 * Holds the input tools under a forum post editor: emoji and image buttons, an anonymous checkbox
 * and a location row backed by Baidu location via LocationHelper. The constructors only keep the
 * context; init must run before anything else, because it inflates the layout, finds the views and
 * starts the location helper. inputStatus tracks which input is open (0 none, 1 emoji picker, 2
 * soft keyboard), and the show and hide methods keep it in step with the picker and the emoji
 * button icon. Location results fill city, latitude and longitude, and the location preference
 * records whether the user turned location on.
 */
package com.belranix.shengsheng.forum.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.helper.LocationHelper;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.SmileyPicker;

import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

import java.util.HashMap;

public class ViewCreatePanel extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LocationHelper.LocationCallback {
    /**
     * 表情区:
     */
    private ImageView smileyButton;
    /**
     * Clicks are only forwarded to PanelListener; the panel itself opens no image picker.
     */
    private ImageView imageButton;

    private LinearLayout smileyLayout;
    private SmileyPicker smileyPicker;
    // 0: 无输入面板, 1: 表情面板, 2: 软键盘
    private int inputStatus;
    /**
     * 匿名
     */
    private CheckBox anonymousCheck;
    /**
     * 定位
     */
    private TextView locationView;
    private TextView closeLocationView;

    /**
     * 百度定位
     */
    private Context context;
    /**
     * Constructed in init with this panel as its callback, and its listener is registered before
     * any location is started.
     */
    private LocationHelper locationHelper;
    /**
     * Null until the first location result; after a failure or when location is closed they become
     * empty strings, not null.
     */
    private String city;
    private String latitude;
    private String longitude;
    private PanelListener panelListener;
    private EditText editText;

    public ViewCreatePanel(Context context) {
        this(context, null);
    }

    public ViewCreatePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewCreatePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * May be called with a null EditText; the emoji picker then gets no input target and
     * showSoftKeyboard opens no keyboard. If location was left on last time, a location request
     * starts at once.
     */
    public void init(final EditText editText, PanelListener panelListener) {
        this.panelListener = panelListener;
        this.editText = editText;
        locationHelper = new LocationHelper(context, this);
        locationHelper.registerListener();
        LayoutInflater.from(getContext()).inflate(R.layout.view_create_panel, this, true);
        locationView = (TextView) findViewById(R.id.tvLocationLBS);
        locationView.setOnClickListener(this);
        closeLocationView = (TextView) findViewById(R.id.tvCloseLocation);
        closeLocationView.setOnClickListener(this);
        anonymousCheck = (CheckBox) findViewById(R.id.btnCheckAmony);
        anonymousCheck.setOnCheckedChangeListener(this);
        /**
         * 表情区:
         */
        smileyButton = (ImageView) findViewById(R.id.imgBtnAddSendSmiley);
        smileyButton.setOnClickListener(this);
        imageButton = (ImageView) findViewById(R.id.imgBtnAddSendImage);
        imageButton.setOnClickListener(this);
        smileyPicker = (SmileyPicker) findViewById(R.id.smileyPicker);

        if (editText != null) {
            smileyPicker.setInputTarget(context, editText);
        }

        smileyLayout = (LinearLayout) findViewById(R.id.linSendSmiley);

        if (AppPreferences.isOpenLocation()) {
            locationHelper.startLocation();
            locationView.setText("获取中...");
        }
    }

    /**
     * Stops location updates only; init must have run, otherwise locationHelper is null.
     */
    public void release() {
        locationHelper.stopLocation();
    }

    public void setImgIMAddSendSmileyVisibility(int visibility) {
        smileyButton.setVisibility(visibility);
    }

    public void hideAnonymousCheck() {
        anonymousCheck.setVisibility(GONE);
    }

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * The close control is shown only after a location with a city arrives and is hidden again
     * when the user closes location, so GONE means no city is being shown.
     */
    public boolean isLocationHidden() {
        return closeLocationView.getVisibility() == GONE;
    }

    public CheckBox getCheckAmony() {
        return anonymousCheck;
    }

    /**
     * Changing the state through setChecked also fires onCheckedChanged, so it sends the analytics
     * event too.
     */
    public void setCheckAmony(boolean isVisable) {
        anonymousCheck.setChecked(isVisable);
    }

    public void hideKeyboard() {
        // Casts the context to Activity, so the panel must be created with an Activity context.
        KeyboardUtils.hideKeyboard((Activity) context);
    }

    public void showSoftKeyboard() {
        inputStatus = 2;
        smileyPicker.setVisibility(View.GONE);
        if (editText != null) {
            KeyboardUtils.showKeyboard(context, editText);
        }
        smileyButton.setImageResource(R.drawable.btn_forum_create_send_smiley);
    }

    public void showSmileyPicker() {
        inputStatus = 1;
        hideKeyboard();
        // While the picker is open the emoji button shows a keyboard icon, offering a switch back
        // to typing.
        smileyButton.setImageResource(R.drawable.btn_keyboard_forum_create);
        smileyPicker.setVisibility(View.VISIBLE);
    }

    public void hideSmileyPicker() {
        inputStatus = 0;
        smileyPicker.setVisibility(View.GONE);
        smileyButton.setImageResource(R.drawable.btn_forum_create_send_smiley);
    }

    public void hideSmileyLayout() {
        smileyLayout.setVisibility(GONE);
    }

    /**
     * hideSmileyPicker already resets the status to 0; the keyboard is then hidden as well.
     */
    public void resetInput() {
        inputStatus = 0;
        hideSmileyPicker();
        hideKeyboard();
    }

    public void setInputStatus(int inputStatus) {
        this.inputStatus = inputStatus;
    }

    public int getInputStatus() {
        return inputStatus;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imgBtnAddSendSmiley:
                // The emoji button does not toggle the picker itself; the listener decides whether
                // to call showSmileyPicker or showSoftKeyboard.
                if (panelListener != null) {
                    panelListener.onSmileyClick();
                }
                break;
            case R.id.tvLocationLBS:
                locationHelper.startLocation();
                locationView.setText("获取中...");
                // The preference is turned on at the moment of the request, before any result, so
                // the next init starts locating again.
                AppPreferences.setOpenLocation(true);
                break;
            case R.id.tvCloseLocation:
                locationHelper.stopLocation();
                closeLocationView.setVisibility(GONE);
                locationView.setText("显示位置");
                // Clears city and coordinates to empty strings and turns the preference off, so
                // later inits do not start locating.
                clearLocation();
                AppPreferences.setOpenLocation(false);
                break;
            case R.id.imgBtnAddSendImage:
                if (panelListener != null) {
                    panelListener.onImageClick();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onLocationStart() {

    }

    /**
     * The city text and close control update only when a city is present, but latitude and
     * longitude are stored either way.
     */
    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        //获取城市
        if (StringUtils.isNotEmpty(bdLocation.getCity())) {
            city = bdLocation.getCity();
            Logger.debug("mCity=" + city);
            locationView.setText(bdLocation.getCity());
            locationView.setTextColor(Color.parseColor("#585858"));
            closeLocationView.setVisibility(VISIBLE);
        }
        try {
            //获取纬度
            latitude = String.valueOf(bdLocation.getLatitude());
            Logger.debug("mLatitude=" + latitude);
            //获取经度
            longitude = String.valueOf(bdLocation.getLongitude());
            Logger.debug("mLongitude=" + longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationFailure(BDLocation bdLocation) {
        // The toast shows the location result type code; the row turns red and invites a retry,
        // and any earlier location is cleared.
        ToastUtils.showToast(context, "定位失败，error=" + bdLocation.getLocType());

        locationView.setText("定位失败，点击重试");
        locationView.setTextColor(Color.parseColor("#fa4646"));
        clearLocation();
    }

    private void clearLocation() {
        latitude = "";
        longitude = "";
        city = "";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", isChecked ? "开启" : "关闭");
        AnalyticsUtils.trackEventWithParams(context, "opt_forum_create_anonymity", map);
    }

    public interface PanelListener {
        void onSmileyClick();

        void onImageClick();
    }
}
