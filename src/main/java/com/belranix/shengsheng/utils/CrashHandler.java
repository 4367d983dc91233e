/*
 * Records crash details to a trace file before handing the crash on to the handler that was the
 * default earlier. uncaughtException renders the stack trace plus the thread's name and
 * description. writeLogFile appends that text, headed by device, app and memory figures, to a file
 * under the app's storage directory. LogUtils also calls writeLogFile directly to append other log
 * text.
 */
package com.belranix.shengsheng.utils;

import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.XjbApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Date;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StorageUtils;

/**
 * 主要功能:记录出现异常时的信息
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static String TAG = "MyExceptionHandler----";
	/**
	 * Captured when the instance is built, so whichever handler was the default at that moment
	 * receives each crash after it is logged.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler; // 系统
	
	public CrashHandler() {
		super();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.fatal(TAG + "uncaughtException");
		StringWriter writer = new StringWriter();
		PrintWriter print = new PrintWriter(writer);
		ex.printStackTrace(print);
		String logInfo = writer.toString() + "\n" + thread.getName() + "\n" + thread.toString();
		writeLogFile(logInfo);
		// Delegating last keeps the platform's normal crash handling, and it runs only after the
		// file has been written.
		defaultHandler.uncaughtException(thread, ex);
	}
	
	public static void writeLogFile(String content) {
		try {
			String status = Environment.getExternalStorageState();
			// Every storage state other than unmounted goes ahead with the write; any failure
			// along the way is caught and printed.
			if (!status.equals(Environment.MEDIA_UNMOUNTED)) {
				File dir = StorageUtils.getDir(XjbApplication.getInstance(), "belranix/Log");
				File fileName = new File(dir, "belranix_trace.txt"); // log文件名
				// Opened in append mode, so each call adds a new block after the earlier entries.
				FileWriter fileWriter = new FileWriter(fileName, true);
				BufferedWriter writer = new BufferedWriter(fileWriter);
				writer.write(Build.MODEL + "\n");
				writer.write("version:" + Build.VERSION.RELEASE + "\n");
				writer.write("APP :" + AppSettings.getInstance().getAppVersion() + "  appPkg:" + XjbApplication.getInstance().getPackageName() + "\n");
				writer.write("Place:" + AppSettings.getInstance().getPlace() + "\n");
				writer.write("time :" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(System.currentTimeMillis())) + "\n");
				// Integer division truncates: a maxMemory of 268435456 bytes is written as
				// 262144KB and 256MB.
				writer.write("maxMemory :" + Runtime.getRuntime().maxMemory() / 1024 + "KB   >>"
						+ Runtime.getRuntime().maxMemory() / 1024 / 1024 + "MB" + "\n");
				writer.write("totalMemory :" + Runtime.getRuntime().totalMemory() / 1024 + "KB   >>"
						+ Runtime.getRuntime().totalMemory() / 1024 / 1024 + "MB" + "\n");
				writer.write("freeMemory: " + Runtime.getRuntime().freeMemory() / 1024 + "KB   >>"
						+ Runtime.getRuntime().freeMemory() / 1024 / 1024 + "MB" + "\n");
				writer.write("usedofMemory :" + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + "KB   >>"
						+ (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024 + "MB" + "\n");
				writer.write(content);
				writer.flush();
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
