/*
 * Parses a server real-time response. When the response holds a positive value, it records the
 * local sync moment and sets TimeUtils.timeOffset to server time minus local time, then calls
 * reportTimeSkew.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.http.SyncResponseHandler;
import com.belranix.shengsheng.pub.parser.ResponseParsers;
import com.belranix.shengsheng.utils.ActivityRouter;

import cn.evterix.lib.utils.TimeUtils;

final class ServerTimeCallback extends SyncResponseHandler
{
  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {
    ResponseParsers.parseRealTime(responseModel);
  }

  @Override
  public void onSuccess(ResponseModel responseModel)
  {
    // The object's toString must be a decimal number for Long.valueOf; a zero or negative value
    // leaves the previous offset and sync time unchanged.
    if (responseModel.isResponseSuccess() && null != responseModel.getResponseObject()
        && Long.valueOf(responseModel.getResponseObject().toString()) > 0)
    {
      // The same local reading serves as both lastSyncTime and the subtrahend. For example, server
      // 1000500 and local 1000000 give a timeOffset of 500.
      ActivityRouter.lastSyncTime = TimeUtils.getCurrentTime();
      // offset between server time and local time
      TimeUtils.timeOffset = Long.valueOf(responseModel.getResponseObject().toString())
          - ActivityRouter.lastSyncTime;
      AppRequests.reportTimeSkew();
    }
  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {

  }
}
