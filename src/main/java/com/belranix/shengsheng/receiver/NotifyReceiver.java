/*
 * Turns incoming broadcasts into status bar notices, dialogs or a rescheduled daily reminder,
 * chosen by the intent action. Each onReceive stores the context, takes the AppSettings and
 * NotificationScheduler singletons and loads preferences, then dispatches to one handler. Every
 * handler builds its notice with buildNotification and posts it under id 1, so a newer notice from
 * this class replaces one still shown. The flash sale handler opens a dialog instead when the app
 * is in the foreground. The two shopping cart handlers store in AppSettings a time twelve hours
 * ahead for the next push.
 */
package com.belranix.shengsheng.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.evterix.lib.utils.DeviceInfoUtils;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.app.SplashActivity;
import com.belranix.shengsheng.app.NotificationScheduler;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cod.FlashSaleActivity;
import com.belranix.shengsheng.cod.ShakePrizeActivity;
import com.belranix.shengsheng.pub.CommonDialogActivity;
import com.belranix.shengsheng.utils.AppPreferences;

/**
 * 通知广播接收器
 */
public class NotifyReceiver extends BroadcastReceiver {

	/**
	 * Set anew at the start of each onReceive; alarmHelper must be assigned there before
	 * showMainNotification uses it.
	 */
	private Context context;
	private AppSettings appState;
	private NotificationScheduler alarmHelper;

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("收到通知广播");
		this.context = context;
		appState = AppSettings.getInstance();
		alarmHelper = NotificationScheduler.getInstance();
		// Runs before any branch, so every handler sees preferences already loaded.
		appState.loadPreferences(this.context);

		// The constant is the receiver of equals, so a null action matches no branch and is
		// ignored without an exception.
		if ("cn.xjb.shengsheng.notification".equals(intent.getAction())) {
			showMainNotification(context);
		}else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// Alarms set through AlarmManager do not survive a reboot, so the daily reminder is
			// armed again here.
			alarmHelper.scheduleDailyReminder(context);
		}else if("cn.xjb.shengsheng.traintask".equals(intent.getAction()) ||
				"cn.xjb.shengsheng.sex.traintask".equals(intent.getAction())){//训练通知不往外提醒
		}else if("cn.xjb.shengsheng.flashsale".equals(intent.getAction())){
			showFlashSaleNotification(context, intent);
		} else if("cn.xjb.shengsheng.luyilu".equals(intent.getAction())){
			showShakeReminder(context, intent);
		}else if("cn.xjb.shengsheng.usedluyilu".equals(intent.getAction())){
			showUsedShakeReminder(context, intent);
		}else if("cn.xjb.shengsheng.shopcart.limit".equals(intent.getAction())){
			showShopCartLimitNotification(context);
		}else if("cn.xjb.shengsheng.shopcart.luyilu".equals(intent.getAction())){
			showShopCartSaveNotification(context);
		}
	}
	private void showMainNotification(Context context){

		String contentText = AppPreferences.getAlertContent();
		Intent notifyIntent = new Intent(context, SplashActivity.class);
		// Request code 0 and no flags; PendingIntents with an equal intent and request code are
		// shared, so repeated calls reuse one.
		PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0,
				notifyIntent, 0);
		String titleText = context.getString(R.string.xjb_notification_title);

		Notification notice = buildNotification(context, titleText, contentText,
				notifyPendingIntent);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 1 is used by every handler in this class, so this notice replaces any of theirs still
		// shown.
		manager.notify(1, notice);

		// Today's date is stored as the last open date before the next reminder is armed.
		AppPreferences.setLastOpenDate(TimeUtils.getTodayDate());
		// 每次接收完提醒，再设定下次提醒
		alarmHelper.scheduleDailyReminder(context);
	}

	/**撸一撸的提醒*/
	private void showShakeReminder(Context context, Intent intent){
		try{
			boolean isOpen = AppPreferences.isLuyiluOpen();
			boolean isRunning = DeviceInfoUtils.isAppInForeground(context);
			// Both times are divided by 1000 and compared as dates, so a stored open-app time
			// later than the current second blocks the reminder.
			boolean canOpen = TimeUtils.secondsToDate(AppPreferences.getOpenAppTime() / 1000L).before(TimeUtils.secondsToDate(System.currentTimeMillis() / 1000L));
			// All three must hold: the feature not yet opened, the app not in the foreground, and
			// the open-app time already passed.
			if(!isOpen && !isRunning && canOpen){
				String titleText = "他趣";
				String contentText = "快来试试撸一撸吧！撸出东西的时候，会很开心哦~";
				Intent notifyIntent = new Intent(context, ShakePrizeActivity.class);
				PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0,
						notifyIntent, 0);
				Notification notice = buildNotification(context, titleText, contentText,
						notifyPendingIntent);
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(1, notice);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**撸过后的提醒*/
	private void showUsedShakeReminder(Context context, Intent intent){
		try{
			boolean isRunning = DeviceInfoUtils.isAppInForeground(context);
			// Only the foreground check applies here; unlike showShakeReminder, neither the open
			// flag nor the stored time is read.
			if(!isRunning){
				String titleText = "他趣";
				String contentText = "今天你撸了吗？无限福利等着你哦，千万别错过 >>";
				Intent notifyIntent = new Intent(context, ShakePrizeActivity.class);
				PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0,
						notifyIntent, 0);
				Notification notice = buildNotification(context, titleText, contentText,
						notifyPendingIntent);
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(1, notice);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void showFlashSaleNotification(Context context, Intent intent){
		try{
			// The extra supplies the text for both the dialog and the notice.
			String contentText = intent.getStringExtra("intent_flash_sale_content");
			String titleText = "他趣";
			boolean isAppOnForeground = DeviceInfoUtils.isAppInForeground(context);
			if (isAppOnForeground) { //打开弹框提示
				Intent temp = new Intent(context, CommonDialogActivity.class);
				temp.putExtra("intent_dialog_activity_type", "intent_dialog_activity_value_flashsale");
				temp.putExtra("intent_dialog_activity_content", contentText);
				// A receiver context is not an activity, so NEW_TASK is needed for startActivity
				// to launch from here.
				temp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(temp);
			}else{
				Intent notifyIntent = new Intent(context, FlashSaleActivity.class);
				PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0,
						notifyIntent, 0);
				Notification notice = buildNotification(context, titleText, contentText,
						notifyPendingIntent);
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(1, notice);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**限时抢购宝贝即将过期的提醒，12小时后可再次提醒*/
	private void showShopCartLimitNotification(Context context){
		try{
			String contentText = "有限时抢购宝贝即将过期，快去结算吧！";
			String titleText = "他趣";
			Intent notifyIntent = new Intent(context, NavigationActivity.class);
			// CLEAR_TOP plus the tab extra sends the user to NavigationActivity with shopCart_tab
			// named for selection.
			notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notifyIntent.putExtra("intent_param_tab_select", "shopCart_tab");
			PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0,
					notifyIntent, 0);
				Notification notice = buildNotification(context, titleText, contentText,
						notifyPendingIntent);
				// The next allowed push is now in seconds plus 43,200; at now = 1,000,000 s it
				// becomes 1,043,200 s. It is stored before notify runs, so a failure there still
				// leaves the new time.
				AppSettings.getInstance().setNextLimitPushTime((System.currentTimeMillis() / 1000) + (12 * 3600));
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(1, notice);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**撸一撸福利宝贝即将失效的提醒，12小时后可再次提醒*/
	private void showShopCartSaveNotification(Context context){
		try{
			String contentText = "有撸一撸福利宝贝即将失效，快去结算吧！";
			String titleText = "他趣";
			Intent notifyIntent = new Intent(context, NavigationActivity.class);
			notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notifyIntent.putExtra("intent_param_tab_select", "shopCart_tab");
			PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0,
					notifyIntent, 0);
			Notification notice = buildNotification(context, titleText, contentText,
					notifyPendingIntent);
			// Same twelve-hour step, stored in the separate luyilu push time.
			AppSettings.getInstance().setNextLuyiluPushTime((System.currentTimeMillis() / 1000) + (12 * 3600));
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(1, notice);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Public and static so PunchClockReceiver builds its notices the same way.
	 */
	public static Notification buildNotification(Context context, String title,
								   String text, PendingIntent intent) {
		Notification.Builder builder = new Notification.Builder(context);
		builder.setAutoCancel(false);
		builder.setContentTitle(title);
		builder.setContentText(text);
		// API 21 and later get the small-icon variant plus an accent color; older versions get the
		// other icon and no color.
		if (Build.VERSION.SDK_INT >= 21) {
			builder.setSmallIcon(R.drawable.ic_launcher_notify_small);
			builder.setColor(context.getResources().getColor(R.color.bg_yellow_1));
		}else{
			builder.setSmallIcon(R.drawable.ic_launcher_notify);
		}
		builder.setContentIntent(intent);
		builder.setDefaults(Notification.DEFAULT_SOUND);
		Notification notice = builder.getNotification();
		// Plain assignment replaces every flag the builder set, leaving only FLAG_AUTO_CANCEL, so
		// tapping dismisses the notice despite setAutoCancel(false) above.
		notice.flags = Notification.FLAG_AUTO_CANCEL;
		return notice;
	}
}
