/*
 * Shows and edits the logged-in user's profile. onCreate binds the rows and calls
 * loadPersonalInfo, a no-cache GET with the ticket id whose answer goes to
 * PersonalInfoLoadCallback. Nickname, sex, marital status and orientation open editor screens for
 * a result, and onActivityResult reloads or refreshes after them. Birthday and address are edited
 * in place: a date picker and a two-wheel dialog send their values straight through AccountApi and
 * update the text at once. A picked avatar is previewed, then uploaded with AvatarUploadListener,
 * and submitAvatar and refreshAvatar carry it on to the server and back.
 */
package com.belranix.shengsheng.mine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cache.RegionDao;
import com.belranix.shengsheng.cod.AddrAddAndUpdateActivity.RegionWheelAdapter;
import com.belranix.shengsheng.cod.model.RegionInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.account.AccountApi;
import com.belranix.shengsheng.mine.model.PersonalInfo;
import com.belranix.shengsheng.pub.PhotoUploader;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.evmeza.widget.wheel.OnWheelChangedListener;
import com.evmeza.widget.wheel.WheelView;

import cn.evterix.lib.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 个人资料: avatar, nickname, sex, birthday, marital status, sexual orientation and home address of
 * the logged-in account, each row opening its editor.
 */
public class PersonalInfoActivity extends BaseActivity {

    /**
     * Request codes told apart in onActivityResult. Results for 2 and 400 both lead to a reload
     * when OK.
     */
    private static final int NICKNAME_REQUEST = 1;
    private static final int SETTING_REQUEST = 2;
    private static final int PHOTO_REQUEST = 3;
    private static final int LOGIN_REQUEST = 400;

    View contentLayout;
    AvatarDraweeView avatarImage;
    TextView nicknameText;
    View safeWarningView;
    private TextView sexText;
    private TextView birthText;
    private TextView maritalText;
    private TextView sexualText;
    private TextView addressText;

    /**
     * Current profile, passed to the settings screen and read for the secret flags. Stays null
     * until loaded, and every reader here checks for null.
     */
    PersonalInfo personalInfo;
    PersonalInfo loadedInfo;
    AccountPrefs userAccount = AccountPrefs.getInstance();
    /**
     * Kept so onDestroy can cancel the task.
     */
    AddressLoadTask addressTask;

    /**
     * "1" or "2" when set. The row shows 未设置 for anything else.
     */
    private String sexType;
    /**
     * Milliseconds. 0 or less means unset.
     */
    private long birthTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        showTopLeftButton();
        setModuleTitle("个人资料");

        contentLayout = findViewById(R.id.llContent);
        avatarImage = (AvatarDraweeView) findViewById(R.id.avatar_img);
        nicknameText = (TextView) findViewById(R.id.tvNickname);
        safeWarningView = findViewById(R.id.imgSafeWarning);
        sexText = (TextView) findViewById(R.id.tvSex);
        birthText = (TextView) findViewById(R.id.tvBirth);
        maritalText = (TextView) findViewById(R.id.tvMarital);
        sexualText = (TextView) findViewById(R.id.tvSexual);
        addressText = (TextView) findViewById(R.id.tvAddress);
        // Every row shares this activity as listener, and onClickReal dispatches on the view id.
        for (int id : new int[]{R.id.llAvatar, R.id.llNickname, R.id.llSex, R.id.llBirth, R.id.llMarital,
                R.id.llSexual, R.id.llAddress, R.id.llAccountSafe}) {
            findViewById(id).setOnClickListener(this);
        }

        // The first load passes true. The retry button passes false.
        loadPersonalInfo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addressTask != null) {
            // cancel(true) keeps onPostExecute from running on a destroyed screen, since a
            // cancelled AsyncTask calls onCancelled instead.
            addressTask.cancel(true);
        }
    }

    private void loadPersonalInfo(boolean transparent) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.accountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new PersonalInfoLoadCallback(this, transparent));
    }

    @Override
    protected void onClickedResetButton(View v) {
        // The error layout is hidden before the reload, which passes false unlike the first load.
        hideErrorLayout();
        loadPersonalInfo(false);
    }

    final void setSexType(String sexType) {
        this.sexType = sexType;
        // For example, "2" shows 女, while null or "0" shows 未设置.
        sexText.setText("1".equals(sexType) ? "男" : ("2".equals(sexType) ? "女" : "未设置"));
    }

    final void setBirthTime(long birthTime) {
        this.birthTime = birthTime;
        // For example, 0 shows 未设置. A set time is formatted as yyyy-MM-dd in the device's time
        // zone.
        birthText.setText(birthTime > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(birthTime)) : "未设置");
    }

    final void showMaritalStatus(String status) {
        maritalText.setText(StringUtils.isNotEmpty(status) ? status : "未设置");
    }

    final void showSexual(String sexual) {
        sexualText.setText(StringUtils.isNotEmpty(sexual) ? sexual : "未设置");
    }

    /**
     * Shows what the rows hold that come from elsewhere than the loaded info (nickname changed on
     * its own screen).
     */
    final void refreshViews() {
        // The nickname comes from AccountPrefs rather than personalInfo. An empty stored name
        // leaves the current text.
        if (StringUtils.isNotEmpty(userAccount.getNickName())) {
            nicknameText.setText(userAccount.getNickName());
        }
        // Only the unset case is written here. A real address is shown by AddressLoadTask or the
        // picker.
        if (StringUtils.isEmpty(personalInfo == null ? null : personalInfo.getBaseaddr())) {
            addressText.setText("未设置");
        }
    }

    /**
     * After a new avatar is saved the info is loaded again, so the avatar shown is the server's.
     */
    final void refreshAvatar(boolean transparent) {
        loadPersonalInfo(transparent);
    }

    final void submitAvatar(String avatarJson) {
        // The json comes from the upload result. AvatarUploadCallback handles the server's answer.
        new AccountApi().updateAvatar(avatarJson, new AvatarUploadCallback(this));
    }

    /**
     * No progress dialog is shown here. The preview is already on screen from onActivityResult.
     */
    private void uploadAvatar(String path) {
        PhotoUploader uploader = new PhotoUploader(this);
        uploader.setFilePath(path);
        uploader.setUrl(ApiUrls.ForumUrls.avatarTokenUrl);
        uploader.setCallback(new AvatarUploadListener(this));
        uploader.upload();
    }

    private void openSetting(String type) {
        Intent intent = new Intent(this, SettingPersonalInfoActivity.class);
        intent.putExtra("intent_setting_type", type);
        // The whole profile goes along and may still be null before the first load finishes.
        intent.putExtra("intent_personal_info", personalInfo);
        startActivityForResult(intent, SETTING_REQUEST);
    }

    /**
     * Picks a province and city on two wheels filled from the region table, sends them as
     * "province id,city id" (the form AddressLoadTask reads back) and shows their names.
     */
    private void showAddressPicker() {
        final RegionDao regionDao = new RegionDao(this);
        // Level "1" rows fill the province wheel.
        final List<RegionInfo> provinces = regionDao.getRegionsByLevel("1");
        final List<RegionInfo> cities = new ArrayList<RegionInfo>();
        final WheelView provinceWheel = new WheelView(this);
        final WheelView cityWheel = new WheelView(this);
        LinearLayout wheels = new LinearLayout(this);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel}) {
            wheel.setVisibleItems(5);
            // Each wheel is 120dp high, converted to pixels by density (120 × 3 = 360px at density
            // 3). Equal weights split the width in half.
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, (int) (120 * getResources().getDisplayMetrics().density), 1));
        }
        // A province change refills the shared city list in place and resets the city wheel to its
        // first item. The positive button reads that same list.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cities.clear();
                cities.addAll(regionDao.getChildRegions(provinces.get(newValue).getId()));
                cityWheel.setViewAdapter(new RegionWheelAdapter(PersonalInfoActivity.this, cities));
                cityWheel.setCurrentItem(0);
            }
        });
        provinceWheel.setViewAdapter(new RegionWheelAdapter(this, provinces));
        // The listener fires only on a change, so the first province's cities are loaded by hand.
        // An empty province table leaves no cities.
        if (!provinces.isEmpty()) {
            cities.addAll(regionDao.getChildRegions(provinces.get(0).getId()));
        }
        cityWheel.setViewAdapter(new RegionWheelAdapter(this, cities));
        new CustomDialog.Builder(this).setTitle("所在地").setContentView(wheels)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With no cities nothing is sent, which also covers an empty province
                        // list.
                        if (cities.isEmpty()) {
                            return;
                        }
                        RegionInfo province = provinces.get(provinceWheel.getCurrentItem());
                        RegionInfo city = cities.get(cityWheel.getCurrentItem());
                        // Province id 11 and city id 1101 give "11,1101", the form AddressLoadTask
                        // splits on commas.
                        String baseaddr = province.getId() + "," + city.getId();
                        // The current secrecy flag is kept ("1" if secret, else "0"). The call is
                        // not awaited, and the text changes at once.
                        new AccountApi().updateBaseAddress(baseaddr,
                                personalInfo != null && personalInfo.isBaseaddrIsSecret() ? "1" : "0");
                        if (personalInfo != null) {
                            // Stored so a later AddressLoadTask and refreshViews see the new
                            // value.
                            personalInfo.setBaseaddr(baseaddr);
                        }
                        addressText.setText(province.getRegionName() + " " + city.getRegionName());
                    }
                }).create().show();
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.llAvatar: {
                Intent intent = new Intent(this, PhotoGridSingleActivity.class);
                intent.putExtra("intent_select_photo_limit", 1);
                intent.putStringArrayListExtra("intent_photo_path_list", new ArrayList<String>());
                startActivityForResult(intent, PHOTO_REQUEST);
                break;
            }
            case R.id.llNickname:
                startActivityForResult(new Intent(this, ChangeNicknameActivity.class), NICKNAME_REQUEST);
                break;
            case R.id.llSex:
                // Blocked only when the profile is loaded, the server forbids the change and a sex
                // is already set. Before loading, the setting screen always opens.
                if (personalInfo != null && !personalInfo.isCanUpdateSex() && StringUtils.isNotEmpty(sexType)) {
                    makeToast("性别设置后不能修改");
                } else {
                    openSetting("sex");
                }
                break;
            case R.id.llBirth: {
                Calendar calendar = Calendar.getInstance();
                // An unset birthday starts the picker at today.
                if (birthTime > 0) {
                    calendar.setTimeInMillis(birthTime);
                }
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        // set() leaves the current milliseconds in place, so the value can be up
                        // to 999 ms past midnight. The division by 1000 drops them. DatePicker and
                        // Calendar both count months from 0, so month passes straight through.
                        picked.set(year, month, dayOfMonth, 0, 0, 0);
                        setBirthTime(picked.getTimeInMillis());
                        // the server keeps the birthday in seconds
                        new AccountApi().updateBirthday(picked.getTimeInMillis() / 1000,
                                personalInfo != null && personalInfo.isBirthTimeIsSecret() ? "1" : "0");
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            }
            case R.id.llMarital:
                openSetting("marital");
                break;
            case R.id.llSexual:
                openSetting("sexual");
                break;
            case R.id.llAddress:
                showAddressPicker();
                break;
            case R.id.llAccountSafe:
                // Opened without a request code, so returning from it triggers nothing here.
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case NICKNAME_REQUEST:
                // Refreshed whatever the result code, since the nickname is read from
                // AccountPrefs.
                refreshViews();
                break;
            case SETTING_REQUEST:
            case LOGIN_REQUEST:
                // A cancelled editor or login changes nothing and triggers no reload.
                if (resultCode == RESULT_OK) {
                    loadPersonalInfo(true);
                }
                break;
            case PHOTO_REQUEST:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("intent_photo_path_list");
                    if (paths != null && !paths.isEmpty()) {
                        // Previewed from the file first. The upload of the same path follows.
                        avatarImage.setImageFromFile(paths.get(0));
                        uploadAvatar(paths.get(0));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the stored address ("province id,city id", or names) into region names off the main
     * thread.
     */
    class AddressLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String baseaddr = personalInfo == null ? null : personalInfo.getBaseaddr();
            if (StringUtils.isEmpty(baseaddr)) {
                return "";
            }
            RegionDao regionDao = new RegionDao(PersonalInfoActivity.this);
            StringBuilder address = new StringBuilder();
            for (String part : baseaddr.split(",")) {
                RegionInfo region = regionDao.getRegionById(part.trim());
                address.append(StringUtils.isNotEmpty(region.getRegionName()) ? region.getRegionName() : part.trim()).append(" ");
            }
            // trim drops the space appended after the last part.
            return address.toString().trim();
        }

        @Override
        protected void onPostExecute(String address) {
            hideLoadingBar();
            // An empty result, including no stored address, shows 未设置.
            addressText.setText(StringUtils.isNotEmpty(address) ? address : "未设置");
        }
    }
}
