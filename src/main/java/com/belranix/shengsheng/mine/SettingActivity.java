/*
 * Settings screen of the mine section. onCreate binds the views, registers with EventBus and calls
 * refreshView, which shows the logout button and the developer row according to the account and
 * the mode. Each cache action and logout opens a bottom popup whose buttons come back to
 * onClickReal. onClickReal dismisses that popup and then acts, and confirming logout sends a POST.
 * The update check only starts AppUpdater, and its answer arrives later as an EventUserSettings
 * event, so the register in onCreate must stay paired with the unregister in onDestroy.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventUserSettings;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.MessageSettingActivity;
import com.belranix.shengsheng.pub.AppUpdateDialog;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.AppUpdater;
import com.belranix.shengsheng.widget.ClearDataPopupWindow;
import com.belranix.shengsheng.widget.ClearImagePopup;
import com.belranix.shengsheng.widget.LoginOffPopup;

import cn.evterix.lib.utils.DeviceInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 设置: message notify, check for update, clear the image or data cache, log out; a long press
 * on the version switches developer mode, which shows the developer options row.
 */
public class SettingActivity extends BaseActivity {

    /** Set by the application when it starts. */
    public static boolean isAppLaunched = false;

    /**
     * Banner that showTip fills and makes visible.
     */
    View tipView;
    private TextView tipText;
    Button logoutButton;
    private TextView versionText;
    private View developerLayout;

    /**
     * Each popup is created anew when its row is tapped. onClickReal dismisses it through this
     * field, so its buttons can only be reached after the matching open method has assigned it.
     */
    private ClearImagePopup clearImagePopup;
    private ClearDataPopupWindow clearDataPopup;
    private LoginOffPopup loginOffPopup;

    /**
     * Runs the delayed tip runnable on the main thread; everything it holds is cleared in
     * onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Needed before any EventUserSettings can reach onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        showTopLeftButton();
        setModuleTitle("设置");

        tipView = findViewById(R.id.llTip);
        tipText = (TextView) findViewById(R.id.tvTip);
        logoutButton = (Button) findViewById(R.id.btnLogout);
        versionText = (TextView) findViewById(R.id.tvVersion);
        developerLayout = findViewById(R.id.llDeveloper);
        logoutButton.setOnClickListener(this);
        developerLayout.setOnClickListener(this);
        versionText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The question depends on the current mode. The confirm button gets
                // SettingLogoutListener and the cancel button SettingDismissListener, both given
                // this activity.
                showCustomDialog(SettingActivity.this, AppPreferences.isDeveloperMode() ? "关闭开发者模式？" : "打开开发者模式？",
                        "取消", new SettingDismissListener(SettingActivity.this), "确定", new SettingLogoutListener(SettingActivity.this));
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        versionText.setText("版本 " + DeviceInfoUtils.getVersionName(this));
        // Sets the visibility of the logout button and the developer row before the screen is
        // first shown.
        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending HideViewRunnable so that it cannot touch the views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Logout shows only for a user account and the developer row only in developer mode. The
     * method is not private, so it can be run again after either of these changes.
     */
    final void refreshView() {
        logoutButton.setVisibility(AccountManager.isUserAccount() ? View.VISIBLE : View.GONE);
        developerLayout.setVisibility(AppPreferences.isDeveloperMode() ? View.VISIBLE : View.GONE);
    }

    void onMsgNotify() {
        startActivity(new Intent(this, MessageSettingActivity.class));
    }

    /**
     * Each View overload in this class only forwards to its no-argument method.
     */
    void onMsgNotify(View view) {
        onMsgNotify();
    }

    void checkUpdate() {
        makeToast("正在检查新版本");
        // Only starts the check; a newer version is reported later through onEventMainThread.
        AppUpdater.fetchShopConfig();
    }

    void checkUpdate(View view) {
        checkUpdate();
    }

    void clearImageCache() {
        clearImagePopup = new ClearImagePopup(this, this);
        // Shown at the bottom of the content root; the popup's two buttons arrive in onClickReal
        // by id.
        clearImagePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    void clearImageCache(View view) {
        clearImageCache();
    }

    void clearDataCache() {
        clearDataPopup = new ClearDataPopupWindow(this, this);
        clearDataPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    void clearDataCache(View view) {
        clearDataCache();
    }

    /**
     * A newer version found by the check: offered in the update dialog (selected = update now).
     */
    public void onEventMainThread(EventUserSettings event) {
        // A dialog on a finishing activity has no usable window, so the event is dropped.
        if (isFinishing()) {
            return;
        }
        // The event's fields are reused: getName goes to the constructor, getSelected to the force
        // flag and getTitle to the update URL.
        AppUpdateDialog dialog = new AppUpdateDialog(this, event.getName());
        dialog.setForceUpdate(event.getSelected());
        dialog.setUpdateUrl(event.getTitle());
        dialog.show();
    }

    private void showTip(String text) {
        tipText.setText(text);
        tipView.setVisibility(View.VISIBLE);
        // Every call posts another runnable with a 1500 ms delay; all of them are removed in
        // onDestroy.
        handler.postDelayed(new HideViewRunnable(this), 1500);
    }

    private void logout() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The ticket id from AccountPrefs names the session to end, and the request never reads
        // the cache.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.logoutUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new LogoutCallback(this));
    }

    @Override
    protected void onClickReal(View v) {
        // The activity's own views and the popups' buttons both arrive here. Each dismiss case
        // relies on the popup field that its open method set.
        switch (v.getId()) {
            case R.id.btnLogout:
                loginOffPopup = new LoginOffPopup(this, this);
                loginOffPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_pup_login_off:
                loginOffPopup.dismiss();
                logout();
                break;
            case R.id.btn_pup_login_cancel:
                loginOffPopup.dismiss();
                break;
            case R.id.btn_pup_clear_image:
                clearImagePopup.dismiss();
                // Clears Fresco's memory and disk caches before the tip confirms it.
                Fresco.getImagePipeline().clearCaches();
                showTip("图片缓存已清除");
                break;
            case R.id.btn_pup_clear_image_cacel:
                clearImagePopup.dismiss();
                break;
            case R.id.btn_pup_clear_data:
                clearDataPopup.dismiss();
                XjbApplication.getInstance().clearCache();
                showTip("数据缓存已清除");
                break;
            case R.id.btn_pup_clear_data_cancel:
                clearDataPopup.dismiss();
                break;
            case R.id.llDeveloper:
                startActivity(new Intent(this, DeveloperModeActivity.class));
                break;
            default:
                break;
        }
    }
}
