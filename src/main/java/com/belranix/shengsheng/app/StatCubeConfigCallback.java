/*
 * Synchronously parses the stat configuration and, on success with a non-null object, sets the
 * stat switch in AppSettings and stores the reporting interval and start values in AppPreferences.
 * An unsuccessful status, a null object or a transport failure leaves the earlier settings
 * untouched.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.http.SyncResponseHandler;
import com.belranix.shengsheng.pub.parser.ResponseParsers;
import com.belranix.shengsheng.pub.model.StatCubeConfigInfo;
import com.belranix.shengsheng.utils.AppPreferences;

final class StatCubeConfigCallback extends SyncResponseHandler
{
  final AppSettings settings;

  StatCubeConfigCallback(AppSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {
    ResponseParsers.parseStatCubeConfig(responseModel);
  }

  @Override
  public void onSuccess(ResponseModel responseModel)
  {
    if (!responseModel.isResponseSuccess()) return;
    // A success status alone does not guarantee a parsed object, and the cast below needs one.
    if (null != responseModel.getResponseObject())
    {
      StatCubeConfigInfo resp = (StatCubeConfigInfo) responseModel.getResponseObject();
      settings.setStatCubeEnable(resp.isOn());
      AppPreferences.setAppStatIntervalTime(resp.getInterval_time());
      AppPreferences.setAppStatIntervalStart(resp.getInterval_start());
    }
  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {

  }
}
