/*
 * TimerTask that posts collected stat data only when the network is available and the app is in
 * the foreground. On any other tick it returns without posting, and this task does not retry that
 * tick.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.utils.StatCubeReporter;

import java.util.TimerTask;

import cn.evterix.lib.utils.DeviceInfoUtils;
import cn.evterix.lib.utils.NetworkUtils;

class PeriodicReportTask extends TimerTask
{
  final NavigationActivity activity;

  PeriodicReportTask(NavigationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext()) &&
        DeviceInfoUtils.isAppInForeground(activity.getApplicationContext()))
    {
      StatCubeReporter.postStatCube();
    }
  }
}
