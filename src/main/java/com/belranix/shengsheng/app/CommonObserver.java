/*
 * A ContentObserver that, on each change notification, sends message 1 to its handler if one is
 * set. notifyUriChanged fires such notifications for one of the URI constants through the
 * application's ContentResolver. The constructor is protected, so only subclasses or package code
 * create instances.
 */
package com.belranix.shengsheng.app;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import cn.evterix.lib.utils.Logger;

public class CommonObserver extends ContentObserver
{
  private static String logTag = "CommonObserver";
  private Handler handler;
  public static String TABBAR_URI = "content://com.belranix.tabbar";
  public static String WX_SHARE_URI = "content://com.belranix.wxshare";
  public static String WX_PAY_SUCCESS_URI = "content://com.belranix.wxpaysuccess";
  public static String WX_PAY_ERR_URI = "content://com.belranix.wxpayerr";

  @Override
  public void onChange(boolean selfChange)
  {
    super.onChange(selfChange);
    // The null check lets onChange still log when no handler is attached.
    if (handler != null) handler.sendEmptyMessage(1);
    Logger.debug(logTag,"onChange");
  }

  public static void notifyUriChanged(String uri){
    XjbApplication.getInstance().getContentResolver().notifyChange(Uri.parse(uri),null);
  }

  protected CommonObserver()
  {
    // With a null Handler, ContentObserver calls onChange on the thread that delivers the
    // notification instead of posting it to a handler's thread.
    super(null);
  }
}
