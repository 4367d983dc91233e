/*
 * Handles the reply to reporting the push device token for GexinSdkMsgReceiver. When the server
 * reports success, it logs and records today as the client-id commit day in AppPreferences. An
 * unsuccessful status or a transport failure only logs the response content, so the commit day
 * keeps the date of the last successful report.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.TimeUtils;

class GexinTokenCallback extends AsyncResponseHandler
{
  final GexinSdkMsgReceiver receiver;

  GexinTokenCallback(GexinSdkMsgReceiver receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {

  }

  @Override
  public void onSuccess(ResponseModel responseModel)
  {
    if (responseModel.isResponseSuccess())
    {
      Logger.info("上报device_token成功");
      AppPreferences.setClientIdCommitDay(TimeUtils.getToday());
    } else
    {
      Logger.info("上报device_token失败>>" + responseModel.getResponseContent());
    }
  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {
    Logger.info("上报device_token失败>>" + responseModel.getResponseContent());
  }
}
