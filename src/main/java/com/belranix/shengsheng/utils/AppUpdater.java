/*
 * Asks the server for a newer app version and downloads update packages to external storage.
 * fetchShopConfig sends the check with caching off, and VersionCheckCallback handles the reply,
 * which may call back into checkIncrementalUpdate. Both download entry points build their UI and
 * pass a matching DownloadListener to downloadToSdCard. downloadToSdCard chooses the target file
 * and hands it to FileDownloader through startDownload. Progress, errors and the finished file
 * reach the UI only through that listener.
 */
package com.belranix.shengsheng.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.RemoteViews;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.AppUpdateManager;

import java.io.File;

/**
 * 动态更新工具
 */
public class AppUpdater {

    /**
     *  获取应用配置数据
     */
    public static void fetchShopConfig(){
        try {
            // NEVER_READ_CACHE forces a fresh answer from the server. Any exception while building
            // or sending is printed and swallowed, and in that case no callback runs.
            RequestSender2.send(new RequestBuild.
                    Builder(ApiUrls.ShopUrls.appVersionCheckUrl, EnumContainer.EnumSecureModule.SHOP)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build(),
                    new VersionCheckCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Due when no next-click time is stored or 72 hours have passed since it. VersionCheckCallback
     * throttles its optional prompt with the same timestamp and the same 72-hour rule.
     */
    public static void checkIncrementalUpdate(){
        /** 增量更新： 间隔72小时或者第一次 **/
        if (StringUtils.isEmpty(AppPreferences.getNextClickTime())
                || TimeUtils.isHoursPassed(
                TimeUtils.parseTime(AppPreferences.getNextClickTime()),
                72)) {
            // Even when the check is due, it is skipped unless AppConfig.isAnalyticsEnabled is
            // set.
            if (AppConfig.isAnalyticsEnabled) {
                Logger.info("腾讯增量更新====>");
                AppUpdateManager.getInstance().checkUpdate();
            }
        }
    }

    /**
     * 显示一个进度条的对话框下载
     */
    public static void downloadWithProgress(final Context context, final String url){
        // The dialog is only configured here and passed to DialogDownloadCallback; this method
        // never calls show().
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("正在下载更新");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadToSdCard(url, new DialogDownloadCallback(progressDialog, context, url) );
    }

    /**
     * 在状态栏中显示一个进度条的下载
     */
    public static void downloadWithNotification(final Context context, final String url){
        NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification noti = new Notification(android.R.drawable.stat_sys_download, "开始下载", System.currentTimeMillis());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notication_layout);
        noti.flags = Notification.FLAG_ONGOING_EVENT;
        noti.flags = Notification.FLAG_AUTO_CANCEL;
        downloadToSdCard(url, new NotificationDownloadCallback(remoteViews, noti, notiManager, context));
    }

    public interface DownloadListener {
        void onProgress(int value);
        void onProgressDetail(int so_far, int total, int value);

        void onError(String message);

        void onComplete(File appfile);
    }

    /**
     * 下载apk至SD 过程封装（包括存储path path）
     */
    public static void downloadToSdCard(String downloadUrl, final DownloadListener downloadListener){
        // If external storage is not mounted, the listener gets onError at once and no download
        // starts.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File sdCardDir = Environment.getExternalStorageDirectory();
            File appFileDir = new File(sdCardDir+"/sampleshop");
            if(!appFileDir.exists()){
                appFileDir.mkdir();
            }
            // The file takes the last path segment of the URL, so ".../pkg/app-2.apk" is saved as
            // sampleshop/app-2.apk. Two URLs ending in the same name share one file.
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/")+1);
            File appFile = new File(appFileDir, fileName);
            // Passing false means FileDownloader is not told to fetch again a file that already
            // exists at that path.
            startDownload(false, downloadUrl, appFile, downloadListener);
        }else{
            downloadListener.onError("亲,您的SD卡不存在,下载失败");
        }
    }

    private static void startDownload(boolean forceDownload, String downloadUrl, final File appFile, final AppUpdater.DownloadListener downloadListener){
        // The adapter is given both the listener and the target file, so the finished file can be
        // passed on when the download ends.
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(appFile.getAbsolutePath())
                .setForceReDownload(forceDownload)
                .setListener(new FileDownloadCallbackAdapter(downloadListener, appFile)).start();
    }
}
