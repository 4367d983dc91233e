/*
 * Parses an account-info response synchronously and, only when the response reports success,
 * copies its manage type and managed circles into the AccountPrefs instance it was given. The
 * success and failure callbacks are empty, so all the work happens during parsing.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.http.SyncResponseHandler;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;

final class AccountInfoCallback extends SyncResponseHandler
{
  final AccountPrefs accountPrefs;

  AccountInfoCallback(AccountPrefs accountPrefs)
  {
    this.accountPrefs = accountPrefs;
  }

  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {
    // This parse must run first: it fills the response object that the cast below reads, and the
    // success check guards that cast.
    MineApi.parseXjbAccountInfo(responseModel);
    if (!responseModel.isResponseSuccess()) return;
    XjbAccountInfo accountInfo = (XjbAccountInfo) responseModel.getResponseObject();
    accountPrefs.setManageType(accountInfo.getManageType());
    accountPrefs.setManageGroups(accountInfo.getManageCircles());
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
