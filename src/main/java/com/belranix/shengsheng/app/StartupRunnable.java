/*
 * Runs deferred startup work for NavigationActivity: it connects the IM layer, sends the account,
 * shop, cart, stat-config and account-detail requests, then calls afterDeferredRequests. An
 * exception skips all remaining steps and is only printed.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.imchat.core.ImConnectionManager;

class StartupRunnable implements Runnable
{
  final NavigationActivity activity;

  StartupRunnable(NavigationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      ImConnectionManager.connect();
      AppRequests.postAccountSync();
      AppRequests.fetchShopConfig();
      AppRequests.uploadCartGoods();
      AppRequests.fetchStatCubeConfig();
      AppRequests.fetchAccountDetail();
      activity.afterDeferredRequests();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
