/*
 * Reports an update download through a notification built from caller-supplied RemoteViews. Each
 * detailed progress notice rewrites the percent text and bar and re-posts under the id
 * R.id.downLoadIcon. Completion cancels that notification, shows a toast and starts the package
 * installer on the file. Failure cancels it and posts a separate failure notice under the id
 * R.drawable.ic_launcher_notify. Plain progress notices are ignored.
 */
package com.belranix.shengsheng.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.receiver.NotifyReceiver;

import java.io.File;

/**
 *
 * 针对后台通知更新callback
 *
 */
final class NotificationDownloadCallback implements AppUpdater.DownloadListener{

    final RemoteViews views;

    final Notification notification;

    final NotificationManager manager;

    final Context context;

    NotificationDownloadCallback(final RemoteViews views,
                                 final Notification notification,
                                 final NotificationManager manager,
                                 final Context context) {
        this.views = views;
        this.notification = notification;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onProgressDetail(int bytesWritten, int totalSize, int progress) {
        views.setTextViewText(R.id.progressPercent, progress + "%");
        // The bar is fixed at a max of 100 and fed the percent, unlike the dialog callback, which
        // uses byte counts.
        views.setProgressBar(R.id.downLoadProgress, 100, progress, false);
        // Reassigning contentView and notifying with the same id updates the existing notification
        // in place rather than adding another.
        notification.contentView = views;
        manager.notify(R.id.downLoadIcon, notification);
    }

    @Override
    public void onComplete(File file) {
        manager.cancel(R.id.downLoadIcon);
        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        manager.cancel(R.id.downLoadIcon);
        PendingIntent pi = PendingIntent.getActivity(context, 0,
                new Intent(), 0);
        Notification failNotification = NotifyReceiver.buildNotification(context, "示例应用",
                "下载失败", pi);
        manager.notify(R.drawable.ic_launcher_notify, failNotification);
    }
}
