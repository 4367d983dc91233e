/*
 * Mirrors each foreground state change into app.foregroundState and calls app.showPasswordIfNeeded
 * when the app comes back from the background while AppPreferences holds a non-empty password.
 */
package com.belranix.shengsheng.app;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.utils.AppForegroundStateManager;
import com.belranix.shengsheng.utils.AppPreferences;

class AppForegroundListener implements AppForegroundStateManager.StateListener {
    final XjbApplication app;

    AppForegroundListener(XjbApplication app) {
        this.app = app;
    }

    @Override
    public void onStateChanged(AppForegroundStateManager.AppForegroundState state) {
        if (AppForegroundStateManager.AppForegroundState.IN_FOREGROUND == state) {
            // 应用显示在前台
            if (app.foregroundState == AppForegroundStateManager.AppForegroundState.NOT_IN_FOREGROUND && StringUtils.isNotEmpty(AppPreferences.getPassword())) {
                // 从后台回到前台
                app.showPasswordIfNeeded();
            }
            app.foregroundState = AppForegroundStateManager.AppForegroundState.IN_FOREGROUND;
            Logger.log("应用显示在前台");
        } else {
            Logger.log("应用退出在后台");
            app.foregroundState = AppForegroundStateManager.AppForegroundState.NOT_IN_FOREGROUND;
        }
    }
}
