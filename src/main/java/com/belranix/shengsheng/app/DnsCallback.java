/*
 * Handles the domain-map response requested by SplashActivity. On success it replaces
 * AppConfig.headerMap with the parsed map. On failure, when the network is up, it reports the
 * status and re-queries with the alternate URL, but only if key, the URL this callback was created
 * for, equals the primary diShuUrl. A failure of the alternate request therefore triggers no
 * further query from this callback.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;
import com.belranix.shengsheng.utils.StatCubeReporter;

import java.util.HashMap;

import cn.evterix.lib.utils.NetworkUtils;

class DnsCallback extends AsyncResponseHandler
{
  final SplashActivity activity;
  final String key;

  DnsCallback(SplashActivity activity, String key)
  {
    this.activity = activity;
    this.key = key;
  }

  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {
    ResponseParsers.parseDomainMap(responseModel);
  }

  @Override
  public void onSuccess(ResponseModel responseModel)
  {
    if (responseModel.isResponseSuccess())
    {
      // The map is cleared before the null and empty checks, so a successful response with a null
      // or empty map leaves headerMap empty.
      AppConfig.headerMap.clear();
      if (null != responseModel.getResponseObject()
          && !((HashMap<String, String>) responseModel.getResponseObject()).isEmpty())
        AppConfig.headerMap.putAll((HashMap<String, String>) responseModel.getResponseObject());
    }
    StatCubeReporter.postKvStat("androidGetDnsError", "1");
  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {
    // With no network, a failure is neither reported nor re-queried.
    if (!NetworkUtils.isNetworkAvailable(XjbApplication.getInstance()))
      return;
    StatCubeReporter.postKvStat("androidGetDnsError", responseModel.getResponseStatus());
    if (key.equals(ApiUrls.ExternalUrls.diShuUrl))
      activity.queryDomainMap(ApiUrls.ExternalUrls.diShuAltUrl);
  }
}
