/*
 * Does the startup side effects in onCreate, then, on a later message of the main looper, opens
 * exactly one next screen and finishes itself. Screen size and device data go into AppSettings.
 * The host query and the user-status request go out without being waited on. A notification's
 * route is parked in preferences for NavigationActivity. Every extra of the launch intent is
 * passed on to whichever screen comes next.
 */
package com.belranix.shengsheng.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cache.StartAdDao;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.PasswordActivity;
import com.belranix.shengsheng.pub.model.StartAdInfo;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.DeviceInfoUtils;
import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.image.ImageHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 启动页. Resolves the API hosts (HTTP-DNS), registers the device once, keeps a push/notification
 * jump for the main screen, then opens the first screen: the guide on a first launch or after an
 * update, the PIN screen when a PIN is set, a cached start ad, or else the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideHeadView();
        setSwipeEnable(false);

        saveScreenSize();
        saveDeviceInfo();
        queryDomainMap(ApiUrls.ExternalUrls.diShuUrl);
        // Skipped once the stored registration flag reads "success".
        if (!"success".equals(AppSettings.getInstance().getRegSuccessFlag())) {
            AppRequests.fetchUserStatus();
        }

        // A tapped notification carries the route to open once the main screen is up.
        String notificationData = getIntent().getStringExtra("notification_data");
        if (StringUtils.isNotEmpty(notificationData)) {
            AppPreferences.setNotifyJumpUrl(notificationData);
        }

        // The choice of screen runs after onCreate has returned, not inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        });
    }

    /**
     * HTTP-DNS: the host map from url goes into AppConfig.headerMap; a failed primary query tries
     * the alternate url (DnsCallback).
     */
    final void queryDomainMap(String url) {
        // Never reads the cache, so each launch asks the server for the current map.
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.NONE)
                .readCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(request, new DnsCallback(this, url));
    }

    private void saveScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppSettings.getInstance().setScreenWidth(dm.widthPixels);
        AppSettings.getInstance().setScreenHeight(dm.heightPixels);
        AppSettings.getInstance().updateScreenRate();
    }

    private void saveDeviceInfo() {
        AppSettings.getInstance().setToken(DeviceInfoUtils.getDeviceToken(this));
        AppSettings.getInstance().setMacAddress(NetworkUtils.getMacAddress(this));
        AppSettings.getInstance().setAppVersion(DeviceInfoUtils.getVersionName(this));
    }

    final void openNextScreen() {
        // Opens nothing if the splash is already closing.
        if (isFinishing()) {
            return;
        }
        int versionCode = DeviceInfoUtils.getVersionCode(this);
        Intent intent;
        // The guide shows on a first launch or when the stored version code is below the installed
        // one, for example stored 5 and installed 6. Both values are saved first, so it shows once
        // per version.
        if (AppPreferences.isFirstOpenApp() || AppPreferences.getVersionCode() < versionCode) {
            AppPreferences.setFirstOpenApp(false);
            AppPreferences.setVersionCode(versionCode);
            intent = new Intent(this, GuideActivity.class);
        } else {
            StartAdInfo adInfo = findStartAd();
            // A set PIN comes before the ad, and any ad found is handed to the PIN screen in the
            // intent.
            if (StringUtils.isNotEmpty(AppPreferences.getPassword())) {
                intent = new Intent(this, PasswordActivity.class);
                intent.putExtra("intent_password_type", "INPUT_PASSWORD");
                if (adInfo != null) {
                    intent.putExtra("intent_start_ad_info", adInfo);
                }
            } else if (adInfo != null) {
                intent = new Intent(this, StartAdActivity.class);
                intent.putExtra("intent_start_ad_info", adInfo);
            } else {
                intent = new Intent(this, NavigationActivity.class);
            }
        }
        // Copies every extra to the next screen, the tab choice and notification data included.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finished, so back does not return to the splash.
        finish();
    }

    /**
     * The first stored start ad that is running now and whose picture is already cached.
     */
    private StartAdInfo findStartAd() {
        try {
            ArrayList<StartAdInfo> ads = new StartAdDao(this).getAllStartAds();
            // Ad times are compared in seconds, with both ends inclusive.
            long now = System.currentTimeMillis() / 1000;
            for (StartAdInfo ad : ads) {
                if (ad.getStart_time() <= now && now <= ad.getEnd_time()) {
                    File f = ImageHelper.getCachedFile(ad.getPic_url());
                    // An ad whose picture is not cached yet is passed over.
                    if (f != null && f.exists()) {
                        return ad;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure reading the ads means no ad, and the caller goes on to the PIN screen or
            // the main screen.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onClickReal(View v) {

    }
}
