/*
 * Parses a coin-count response and, on success, stores the count in the shared XjbModel during
 * parsing. The success and failure callbacks are empty.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.pub.model.XjbModel;

final class CoinNumCallback extends AsyncResponseHandler
{
  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {
    MineApi.parseCoinNum(responseModel);
    if (!responseModel.isResponseSuccess()) return;
    // The unboxing cast relies on parseCoinNum leaving an Integer as the response object; it is
    // reached only after the success check.
    int coinNum = (int) responseModel.getResponseObject();
    XjbModel.getInstance().setCoinNum(coinNum);
  }

  @Override
  public void onSuccess(ResponseModel responseModel)
  {

  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {

  }
}
