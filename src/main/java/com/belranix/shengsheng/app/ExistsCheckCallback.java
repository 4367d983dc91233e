/*
 * Sets the registration flag in AppSettings to "success" when the server reports success or the
 * status string "exists", treating both the same way. Parsing and failure do nothing.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

final class ExistsCheckCallback extends AsyncResponseHandler
{
  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {

  }

  @Override
  public void onSuccess(ResponseModel responseModel)
  {
    if (responseModel.isResponseSuccess() || "exists".equals(responseModel.getResponseStatus()))
      AppSettings.getInstance().setRegSuccessFlag("success");
  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {

  }
}
