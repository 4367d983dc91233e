/*
 * Callback for the promotion request started by StartupThread. When AppPreferences holds non-empty
 * search tips, it puts them in the NavigationActivity's search-tips view, reached through the
 * thread's activity field; empty or missing tips leave the view unchanged.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.inteface.SingleResultCallback;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.StringUtils;

class UserNameCallback implements SingleResultCallback
{
  final StartupThread startupThread;

  UserNameCallback(StartupThread startupThread)
  {
    this.startupThread = startupThread;
  }

  @Override
  public void onResult(ResponseModel responseModel)
  {
    if (!StringUtils.isEmpty(AppPreferences.getSearchTips()))
    {
      startupThread.activity.searchTipsView.setText(AppPreferences.getSearchTips());
    }
  }
}
