/*
 * Downloads an APK over HTTP on its own thread into a folder on external storage, shows progress
 * in a custom notification, then hands the file to the package installer. run() checks storage,
 * prepares the target file, the notification, the RemoteViews and the pending intent, and then
 * calls downloadFile(). installApk() runs only when downloadFile() returns true. Otherwise the
 * progress notification is cancelled and a failure notification is posted. downloadFile() reads
 * the notification fields that run() sets, so run() must prepare them before the download starts.
 */
package com.belranix.shengsheng.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.receiver.NotifyReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务的包装类
 */
public class ApkDownloadTask extends Thread {
	private Context context;
	private String url;
	private RemoteViews remoteViews;
	private String fileName;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	private Notification notification;
	
	/**
	 * Derives the file name and fetches the notification manager; nothing is downloaded until the
	 * thread is started.
	 */
	public ApkDownloadTask(Context context, String url) {
		this.context = context;
		this.url = url;
		// The name is everything after the last slash, e.g. "a/b/app.apk" gives "app.apk"; with no
		// slash lastIndexOf returns -1, so the whole string is used.
		this.fileName = url.substring(url.lastIndexOf("/") + 1);
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void run() {
		try {
			// The download proceeds only when external storage is mounted; otherwise a toast is
			// shown and nothing is written.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdRoot = Environment.getExternalStorageDirectory();
				File dir = new File(sdRoot + "/sampleapp");

				// The result of mkdir is not checked; if the folder is still missing, opening the
				// output stream fails inside downloadFile and the download counts as failed.
				if (!dir.exists())
					dir.mkdir();
				File file = new File(dir, fileName);

				// This single notification object is reused for every progress update in
				// downloadFile, which attaches the RemoteViews and pending intent to it each time.
				notification = new Notification(android.R.drawable.stat_sys_download, "开始下载", System.currentTimeMillis());
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				remoteViews = new RemoteViews(context.getPackageName(), R.layout.notication_layout);
				pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
				
				if (downloadFile(url, file)) {
					installApk(file);
				} else {
					// Progress updates use the id R.id.downLoadIcon, so cancelling it here removes
					// any partial progress before the failure notice is posted under a different
					// id.
					notificationManager.cancel(R.id.downLoadIcon);
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
					Notification notification = NotifyReceiver.buildNotification(context, "乐享", "下载失败", contentIntent);
					notificationManager.notify(R.drawable.ic_launcher_notify, notification);
				}
			} else {
				Toast.makeText(context, "亲,您的SD卡不存在,下载失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only after the whole body of a 200 reply has been copied to the file; any other
	 * status, a null connection or any exception yields false, because the catch block leaves ret
	 * unchanged.
	 */
	public boolean downloadFile(String url, File file) {
		boolean ret = false;
		try {
			URL urlCon = new URL(url);
			// The connection is passed through the monitoring wrapper before use; a null result is
			// treated as a failed download.
			HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(urlCon.openConnection());
			if (null == conn) {
				return ret;
			}
			// Only a read timeout is set, so each read waits at most 10000 ms for data.
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// fileSize comes from the Content-Length header and drives both the percentage and
				// the completion check.
				int fileSize = conn.getContentLength();
				int downloadSize = 0;
				// startPercent holds the last percentage shown; starting at -1 makes sure the
				// first chunk triggers an update, even at 0%.
				int startPercent = -1;

				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buff = new byte[1024];
				int len = 0;
				while ((len = is.read(buff)) != -1) {
					downloadSize += len;
					// Example: with fileSize 2048 and 1024 bytes read, curPercent is (int)(1024 *
					// 100.0 / 2048) = 50; the double arithmetic keeps downloadSize * 100 from
					// overflowing int on large files.
					int curPercent = (int) (downloadSize * 100.0 / fileSize);
					fos.write(buff, 0, len);
					synchronized (this) {
						// When the byte count reaches the advertised size, the progress
						// notification is cancelled rather than updated to 100%.
						if (downloadSize == fileSize) {
							notificationManager.cancel(R.id.downLoadIcon);
						} else {
							// A notify call is posted only when the whole percentage changes, so
							// there are at most about 100 updates however many 1024-byte chunks
							// arrive.
							if (startPercent != curPercent) {
								remoteViews.setTextViewText(R.id.progressPercent, curPercent + "%");
								remoteViews.setProgressBar(R.id.downLoadProgress, 100, curPercent, false);
								notification.contentView = remoteViews;
								notification.contentIntent = pendingIntent;
								notificationManager.notify(R.id.downLoadIcon, notification);
								startPercent = curPercent;
							}
						}
					}
				}
				// The streams are flushed and closed on the normal path before success is
				// reported.
				fos.flush();
				fos.close();
				is.close();
				ret = true;
			}

		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Opens the saved file with the APK MIME type so the system installer handles it; run() calls
	 * this only after a successful download.
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		this.context.startActivity(intent);
	}

}
