/*
 * Handles the reply to AppUpdater's version check. The update method is always stored first, or
 * "0" on failure. If the returned AppVersionCheckInfo reports an update, its version and link are
 * saved and an EventUserSettings is posted. Method "1" gives an optional prompt limited to once
 * per 72 hours; any other method gives an immediate one. With no update, or when the request
 * fails, AppUpdater.checkIncrementalUpdate is tried instead.
 */
package com.belranix.shengsheng.utils;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.event.EventUserSettings;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.AppVersionCheckInfo;
import com.belranix.shengsheng.pub.parser.ResponseParsers;

import de.greenrobot.event.EventBus;

final class VersionCheckCallback extends AsyncResponseHandler {
    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ResponseParsers.parseAppVersion(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            // onSuccess relies on the parsed response object being an AppVersionCheckInfo.
            AppVersionCheckInfo appVersion = (AppVersionCheckInfo) response.getResponseObject();
            if (appVersion != null) {
                String lastUpdateMethod = appVersion.getUpdateMethod();
                // Stored even when no update is offered, so the saved method always reflects the
                // latest successful reply.
                AppPreferences.setAppUpdateMethod(lastUpdateMethod);
                if (appVersion.isUpdate(lastUpdateMethod)) {
                    AppPreferences.setAppLastVersion(appVersion.getLatestVersion());
                    AppPreferences.setAppLastVersionLink(appVersion.getLatestVersionLink());

                    // "1" leads to the optional prompt with selected false. It uses the same
                    // next-click timestamp and 72-hour rule as checkIncrementalUpdate.
                    if ("1".equals(lastUpdateMethod)) {
                        // 预备更新
                        if (StringUtils.isEmpty(AppPreferences.getNextClickTime())
                                || TimeUtils.isHoursPassed(
                                TimeUtils.parseTime(AppPreferences.getNextClickTime()),
                                72)) { // 首次
                            EventUserSettings event_userSetting = new EventUserSettings(false , appVersion.getVersionFeature());
                            event_userSetting.setSelected(false);
                            event_userSetting.setTitle(appVersion.getLatestVersionLink());
                            EventBus.getDefault().post(event_userSetting);
                        }
                    } else {
                        // 立即更新
                        EventUserSettings event_userSetting = new EventUserSettings(false , appVersion.getVersionFeature());
                        // Every other method, including null, posts selected true with no time
                        // check.
                        event_userSetting.setSelected(true);
                        event_userSetting.setTitle(appVersion.getLatestVersionLink());
                        EventBus.getDefault().post(event_userSetting);
                    }
                } else {
                    // The incremental check runs only when the server offers no full update.
                    AppUpdater.checkIncrementalUpdate();
                }
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // A failed request stores "0" and then still tries the incremental update.
        AppPreferences.setAppUpdateMethod("0");
        AppUpdater.checkIncrementalUpdate();
    }
}
