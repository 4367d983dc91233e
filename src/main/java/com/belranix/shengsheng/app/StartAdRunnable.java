/*
 * Delayed action for StartAdActivity that opens navigation only if the activity's clicked flag is
 * still false.
 */
package com.belranix.shengsheng.app;

class StartAdRunnable implements Runnable
{
  final StartAdActivity activity;

  StartAdRunnable(StartAdActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (!activity.clicked)
      activity.openNavigation();
  }
}
