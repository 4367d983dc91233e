/*
 * Holds the currently shown Activity through a WeakReference in one shared instance, so the holder
 * does not keep a destroyed activity alive.
 */
package com.belranix.shengsheng.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Description: 保存当前所在显示的activity
 */
public class CurrentActivityHolder
{
  private static CurrentActivityHolder instance = new CurrentActivityHolder();

  private CurrentActivityHolder()
  {
  }

  private WeakReference<Activity> activityRef;

  public static CurrentActivityHolder getInstance()
  {
    return instance;
  }

  public Activity getActivity()
  {
    // Returns null before any setActivity call and after the referenced activity has been
    // garbage-collected.
    return null != activityRef ? activityRef.get() : null;
  }

  public void setActivity(Activity activity)
  {
    activityRef = new WeakReference<Activity>(activity);
  }
}
