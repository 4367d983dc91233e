/*
 * Parses a search-tips response and, in onSuccess, hands the parsed ResponseModel to a
 * SingleResultCallback. Failures are ignored, and with a null listener the parsed result is simply
 * dropped.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;
import com.belranix.shengsheng.pub.inteface.SingleResultCallback;

final class ListenerForwardCallback extends AsyncResponseHandler
{
  final SingleResultCallback listener;

  ListenerForwardCallback(SingleResultCallback listener)
  {
    this.listener = listener;
  }

  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {
    ResponseParsers.parseSearchTips(responseModel);
  }

  @Override
  public void onSuccess(ResponseModel responseModel)
  {
    // The model is forwarded without checking isResponseSuccess, so the listener has to inspect
    // the status itself.
    if (null != listener) listener.onResult(responseModel);
  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {

  }
}
