/*
 * Background startup thread for NavigationActivity. It does nothing without a network. With a
 * network it sends settings, promotion, cart and account requests, plus the ticket-status and
 * forum-unread requests when their preference conditions hold. It then calls afterStartupRequests
 * before the forum category and config fetches. An exception skips the remaining steps and is
 * printed.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.AppUpdater;

import cn.evterix.lib.utils.NetworkUtils;

class StartupThread extends Thread
{
  final NavigationActivity activity;

  StartupThread(NavigationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext()))
      {
        AppRequests.fetchAppSettings();
        // UserNameCallback is given this thread so it can reach the activity's search-tips view
        // when the promotion result arrives.
        AppRequests.fetchPromotion(new UserNameCallback(this));
        OrderApi.fetchCart();
        if (AppPreferences.isFirstRequestAddress())
          AppRequests.fetchTicketStatus();
        // The forum-unread request is sent only while the stored redeem number is below zero, for
        // example -1 but not 0.
        if (AppPreferences.getRedeemNum() < 0)
          AppRequests.fetchForumUnread();
        AppRequests.fetchAccountInfo();
        AppUpdater.fetchShopConfig();
        activity.afterStartupRequests();
        ForumApi.fetchCategoryList();
        ForumApi.fetchForumConfig();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
