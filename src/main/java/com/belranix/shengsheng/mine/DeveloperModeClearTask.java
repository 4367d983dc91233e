/*
 * Resets the app for a developer environment switch. It logs out, clears caches and clears the
 * default shared preferences. When an environment is set, it then saves developer mode with that
 * environment and restarts the app.
 */
package com.belranix.shengsheng.mine;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.CacheUtils;

class DeveloperModeClearTask implements Runnable {

    final DeveloperModeActivity activity;

    DeveloperModeClearTask(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountManager.logout();
        CacheUtils.clearCache(this.activity, new String[]{});
        SharedPreferences.Editor spEditor = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance()).edit();
        spEditor.clear();
        // The cleared preferences are committed only inside this branch, so with an empty
        // environment nothing is written and no restart happens.
        if (!TextUtils.isEmpty(this.activity.environment)) {
            // Any value other than "_ONLINE" or "_TEST" falls back to "_ONLINE"; for example
            // "_DEV" is saved as "_ONLINE".
            if (!"_ONLINE".equals(this.activity.environment) && !"_TEST".equals(this.activity.environment)) {
                this.activity.environment = "_ONLINE";
            }
            spEditor.putBoolean("app_developer_mode", true);
            spEditor.putString("url_developer_mode", this.activity.environment);
            // commit writes synchronously, so the values are stored before restartApp runs.
            spEditor.commit();
            this.activity.restartApp();
        }
    }
}
