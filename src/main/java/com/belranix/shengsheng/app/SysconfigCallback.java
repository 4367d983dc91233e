/*
 * Applies a parsed system configuration after a successful response. Alert, login, service,
 * loading, FAQ, location and photo-size values go to AppPreferences. Tab, discovery, promotion and
 * stat switches go to AppSettings. The loading tip is also written to static fields of two
 * pull-to-refresh header classes. If the chat session store is not yet initialized, it asks the IM
 * connection manager to request the friend list. An unsuccessful status or a null object changes
 * nothing.
 */
package com.belranix.shengsheng.app;

import android.annotation.SuppressLint;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ChatSessionStore;
import com.belranix.shengsheng.imchat.core.ImConnectionManager;
import com.belranix.shengsheng.pub.parser.ResponseParsers;
import com.belranix.shengsheng.pub.model.SysconfigInfo;
import com.belranix.shengsheng.utils.AppPreferences;

import com.evmeza.widget.pullfresh.header.PullRefreshConfig;

import in.srain.cube.views.ptr.header.ProgressWheelHeader;

final class SysconfigCallback extends AsyncResponseHandler
{
  final AppSettings settings;

  SysconfigCallback(AppSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {
    ResponseParsers.parseSysconfig(responseModel);
  }

  @SuppressLint("DefaultLocale")
  @Override
  public void onSuccess(ResponseModel responseModel)
  {
    if (!responseModel.isResponseSuccess()) return;
    if (null != responseModel.getResponseObject())
    {
      SysconfigInfo syscfg = (SysconfigInfo) responseModel.getResponseObject();
      AppPreferences.setNeedAlertDays(syscfg.getNeedAlertDays());
      AppPreferences.setAlertContent(syscfg.getAlertContent());
      AppPreferences.setNeedLoginDays(syscfg.getNeedLoginDays());
      AppPreferences.setServiceInfo(syscfg.getServiceInfo());
      AppPreferences.setServiceTel(syscfg.getServiceTel());
      AppPreferences.setLoadingTips(syscfg.getLoading_tips());
      AppPreferences.setFaqIndexUrl(syscfg.getFaq_index_url());
      AppPreferences.setMilingLocation(syscfg.getWhereIsMiling());
      // These static fields are shared process-wide, so the tip applies to every pull-refresh
      // header of those classes rather than to one view.
      PullRefreshConfig.loadingTips = syscfg.getLoading_tips();
      ProgressWheelHeader.f = syscfg.getLoading_tips();
      settings.setDefaultTab(syscfg.getDefaultTab());
      settings.setShowDiscovery(syscfg.isFind_display());
      settings.setSelectedTab(syscfg.getTab_select());
      // Promotion v2 is on only when promo_version is exactly 2; values such as 1 or 3 turn it
      // off.
      settings.setPromotionV2(syscfg.getPromo_version() == 2);
      AppPreferences.setMaxPhotoSize(syscfg.getUploadImgLimit());
      // Stat is enabled only for the exact string "1"; null, "0" or "true" all disable it.
      settings.setStatEnable("1".equals(syscfg.getStadEnable()));
      // The friend-list request is sent only while the session store is uninitialized, so later
      // config responses skip it once the store is ready.
      if (!ChatSessionStore.isInitialized())
        ImConnectionManager.requestMoveFriendList();
    }
  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {

  }
}
