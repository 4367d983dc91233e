/*
 * Sets up the app process. The constructor publishes the instance as a static singleton, and
 * attachBaseContext installs MultiDex before onCreate runs. onCreate then initializes environment
 * URLs, crash handling, settings, analytics, messaging, downloads, the Fresco image cache, push
 * and ActiveAndroid in a fixed order. It also reacts to low memory, clears a product cache on
 * demand, and can put a password screen over the current foreground activity.
 */
package com.belranix.shengsheng.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.growingio.android.sdk.collection.GrowingIO;
import com.pili.pldroid.streaming.StreamingEnv;
import com.squareup.leakcanary.LeakCanary;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.mine.PasswordActivity;
import com.belranix.shengsheng.mine.SettingActivity;
import com.belranix.shengsheng.utils.AppForegroundStateManager;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.CrashHandler;
import com.belranix.shengsheng.utils.PushConfig;
import com.belranix.shengsheng.utils.PushHelper;

import cn.evterix.lib.utils.StorageUtils;
import cn.evterix.lib.utils.Logger;

import io.rong.imlib.RongIMClient;

import java.io.File;

public class XjbApplication extends Application {
    static {
        // Any Throwable from loading the native library is swallowed, so the class still loads.
        try {
            com.facebook.common.soloader.SoLoaderShim.loadLibrary("");
        } catch (Throwable e) {

        }
    }

    private static XjbApplication instance;

    public static XjbApplication getInstance() {
        return instance;
    }

    public XjbApplication() {
        // Set in the constructor, the earliest point, so getInstance is non-null from
        // attachBaseContext onward.
        instance = this;
        Logger.setEnabled(false);
        Logger.info("XjbApplication", "APP instanced");
    }

    public void clearCache() {
        ProductDao productDao = new ProductDao(getApplicationContext());
        // Clears the cached cod products and then resets lastCacheClearTime to 0.
        productDao.clearCodProducts();
        lastCacheClearTime = 0;
    }

    @Override
    public void onLowMemory() {
        // Runs collection, then finalizers, then collection again before passing the callback on.
        System.gc();
        System.runFinalization();
        System.gc();
        super.onLowMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (AppPreferences.isLeakCanarySwitch()) {
            LeakCanary.install(this);
        }

        StreamingEnv.init(getApplicationContext());

        SettingActivity.isAppLaunched = true;

        // The environment is applied before settings and SDKs are initialized below.
        ApiUrls.applyEnvironment();

        AppPreferences.clearQuickEntryHost();


        // 捕获崩溃异常
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        // Settings, account prefs and permission settings load before the listener and SDKs set up
        // later in onCreate.
        AppSettings.getInstance().loadPreferences(this);
        AccountPrefs.getInstance().init(this);
        PermissionSettings.getInstance().loadPreferences();

        StorageUtils.setAppName("belranix");
        AppConfig.updateChannel();

        initGrowingIO();

        // 应用前台/后台的监听
        AppForegroundStateManager.getInstance().addListener(new AppForegroundListener(this));



        // 融云
        initRongIM();

        // 下载器
        com.liulishuo.filedownloader.FileDownloader.init(this);

        // 图片加载
        initImageCache();

        PushHelper.initPush(this);


        ActiveAndroid.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate is called only in emulated processes, so this disposal does not run on
        // production devices.
        ActiveAndroid.dispose();
    }

    private void initGrowingIO() {
        try {
            // Probes for the GrowingIO class by reflection; ClassNotFoundException sets
            // AppConfig.isPushEnabled to false and skips startTracing.
            Class.forName("com.growingio.android.sdk.collection.GrowingIO");
            AppConfig.isPushEnabled = true;
        }
        catch (Exception e) {
            AppConfig.isPushEnabled = false;
        }

        if (AppConfig.isPushEnabled) {// 初始化GrowingIO
            GrowingIO.startTracing(this, "");
            GrowingIO.setScheme("");
        }
    }

    private void initRongIM() {
        RongIMClient.init(this, PushConfig.getXiaomiAppSecret(this));
    }

    private void initImageCache() {
        File cacheDir = StorageUtils.getDirectory(getApplicationContext(), "belranix/imageCache");
        com.facebook.imagepipeline.core.ImagePipelineConfig.Builder configBuilder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(this);
        // Downsampling and resize/rotate for network images reduce the size of decoded bitmaps.
        configBuilder.setDownsampleEnabled(true);
        configBuilder.setResizeAndRotateEnabledForNetwork(true);
        // 磁盘缓存设置
        com.facebook.cache.disk.DiskCacheConfig.Builder diskCacheBuilder = com.facebook.cache.disk.DiskCacheConfig.newBuilder(this);
        diskCacheBuilder.setBaseDirectoryPath(cacheDir);
        // 31457280 bytes = 30 * 1024 * 1024.
        diskCacheBuilder.setMaxCacheSize(31457280L);  //30MB

        configBuilder.setMainDiskCacheConfig(diskCacheBuilder.build());

        // Fresco must be initialized with this config before any Drawee view loads an image.
        Fresco.initialize(this, configBuilder.build());
    }

    AppForegroundStateManager.AppForegroundState foregroundState;
    /**
     * Reset to 0 by clearCache.
     */
    private long lastCacheClearTime = 0;

    /**
     * 密码锁
     */
    final void showPasswordIfNeeded() {
        // Does nothing when there is no foreground activity or when PasswordActivity is already in
        // front, so the lock screen never stacks on itself.
        Activity activity = AppForegroundStateManager.getInstance().getForegroundActivity();
        if (activity != null && activity.getClass() != PasswordActivity.class) {
            Intent intent = new Intent(activity, PasswordActivity.class);
            intent.putExtra("intent_password_type", "INPUT_PASSWORD");
            intent.putExtra("intent_only_finish_activity", true);
            intent.putExtra("intent_show_forget_pw", true);
            Intent startIntent = activity.getIntent();
            if (startIntent != null) {
                // The foreground activity's extras are added last, so any key they share with the
                // three set above overrides those values.
                intent.putExtras(startIntent);
            }
            activity.startActivity(intent);
        }
    }
}
