/*
 * Counts cheers from taps and from accelerometer shakes and uploads them in batches for a room.
 * addCheer records a cheer by type, and the first cheer after an empty batch schedules
 * SendCheerTask one second later, which reports, clears and sends the counts. CheerBatchTask
 * separately animates a pending count two items at a time. onResume and onPause register and
 * unregister the sensor, and onDestroy removes all posted tasks and detaches them from the
 * controller.
 */
package com.belranix.shengsheng.live.danmu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.SparseIntArray;

import cn.evterix.lib.utils.ViewUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.widget.cheerView.CheerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇加油控制器
 */
public class ShakeCheerController implements SensorEventListener {

	/**
	 * 取样时间间隔
	 */
	private final static long SAMPLE_TIME_INTERVAL = 70;

	/**
	 * 摇一摇发送时间间隔(ms)
	 */
	private final static long SHAKE_CHEER_TIMEINTERVAL =  2 * 1000;

	/**
	 * 摇一摇稳定剧烈程度阀门
	 */
	private final static double SHAKE_THRESHOLD = 4800;

	private Context context;

	private SensorManager sensorManager;

	private float lastX, lastY, lastZ;

	private double shakeSpeed;

	private Handler handler = new Handler();

	private CheerView cheerView;

	/**
	 * Cheer counts by type for the batch being collected; empty means no send is scheduled.
	 */
	private SparseIntArray cheerCounts;

	private CheerListener listener;
	private int pendingCount = 0;
	private CheerBatchTask batchTask;
	private SendCheerTask sendTask;

	private boolean enabled = false;

	/**
	 * Time of the last shake that passed the threshold; samples within two seconds of it are
	 * skipped.
	 */
	private long lastShakeTime = 0;

	private long lastSampleTime;

	public ShakeCheerController(Context context, String roomId) {
		this.context = context;
		cheerCounts = new SparseIntArray();
		this.sendTask = new SendCheerTask(roomId, this);
		this.batchTask = new CheerBatchTask(this);
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setCheerView(CheerView cheerView) {
		this.cheerView = cheerView;
	}

	public void addCheerType2() {
		addCheer(2);
	}

	public void addCheerType1() {
		addCheer(1);
	}

	/**
	 * Ignored when count equals the current pending count, so repeating a value, such as 0 after a
	 * drain, does nothing; otherwise any queued batch run is replaced by an immediate one.
	 */
	public void postPendingCheers(int count) {
		if (pendingCount != count) {
			pendingCount = count;
			handler.removeCallbacks(batchTask);
			handler.post(batchTask);
		}
	}

	static class SendCheerTask implements Runnable {
		private String roomId;
		private ShakeCheerController controller;

		public SendCheerTask(String roomId, ShakeCheerController controller) {
			this.roomId = roomId;
			this.controller = controller;
		}

		@Override
		public void run() {
			// A null controller means onDestroy has run, so a late run does nothing.
			if (controller != null && controller.cheerCounts.size() != 0) {
				if (controller.listener != null) {
					// The listener receives the live array, which is cleared right after the call,
					// so it must read it during the call.
					controller.listener.onCheerBatch(controller.cheerCounts);
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
				params.put("room_id", roomId);
				// SparseIntArray.get returns 0 for an absent type, so a batch of three type-1 taps
				// sends counts "3" and "0".
				params.put("cheer_info_json", "[{\"type\": \"1\", \"count\": \""
						+ controller.cheerCounts.get(1) + "\""
						+ "},{\"type\": \"2\",\"count\": \""
						+ controller.cheerCounts.get(2) + "\"}]");
				// Clearing here makes the next addCheer schedule a fresh one-second batch.
				controller.cheerCounts.clear();
				RequestBuild addCheerParam = new RequestBuild.Builder(
						ApiUrls.RoomUrls.addCheerUrl,
						EnumContainer.EnumSecureModule.LIVE)
						.setParams(params)
						.setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();

				RequestSender2.send(addCheerParam,
						new SendCheerCallback(this));
			}
		}
	}

	private static class CheerBatchTask implements Runnable {
		private static int batchSize = 2;
		private ShakeCheerController controller;

		public CheerBatchTask(ShakeCheerController controller) {
			this.controller = controller;
		}

		@Override
		public void run() {
			if (controller != null) {
				// Example with pendingCount 5: runs show 2 (3 left), 2 (1 left), then the
				// remainder 1, reposted 180 ms apart; with 4 the second run leaves 0 and stops
				// without a remainder run.
				if (controller.pendingCount / batchSize > 0) {
					controller.showCheerItem(batchSize);
					controller.pendingCount -= batchSize;
					if (controller.pendingCount > 0) {
						controller.handler.postDelayed(this, 180);
					}
				} else {
					int count = controller.pendingCount % batchSize;
					controller.showCheerItem(count);
					controller.pendingCount = 0;
				}
			}
		}
	}

	private void showCheerItem(int count) {
		if (cheerView != null) {
			cheerView.addCheerItem(1, count);
		}
	}

	public void showLikeItem() {
		if (cheerView != null) {
			cheerView.addCheerItem(2);
		}
	}

	public void setListener(CheerListener listener) {
		this.listener = listener;
	}

	private void addCheer(int type) {
		if (!enabled)
			return;

		// 加油数据是否在计时中
		if (cheerCounts.size() == 0) {
			// The first cheer in an empty batch starts the one-second timer; later ones within
			// that second only add to the count.
			cheerCounts.put(type, 1);
			handler.postDelayed(sendTask, 1000);
		} else {
			int preCount = cheerCounts.get(type);
			cheerCounts.put(type, preCount + 1);
		}

		if (cheerView != null) {
			cheerView.addCheerItem(type);
		}
	}

	public void onResume() {
		if (cheerView != null) {
			cheerView.resume();
		}
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void onPause() {
		sensorManager.unregisterListener(this);
		if (cheerView != null) {
			cheerView.pause();
		}
	}

	public void onDestroy() {
		if (cheerView != null) {
			cheerView.destroy();
		}
		// Posted sends and batch runs are removed, so cheers counted in the last second are not
		// uploaded.
		handler.removeCallbacksAndMessages(null);
		if (batchTask != null) {
			batchTask.controller = null;
		}
		if (sendTask != null) {
			sendTask.controller = null;
		}
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		// Two-second cooldown after a detected shake; events skipped here do not update the last
		// sample.
		if (currentTime - lastShakeTime < SHAKE_CHEER_TIMEINTERVAL) {
			return;
		}

		long timeInterval = (currentTime - lastSampleTime);
		if (timeInterval < SAMPLE_TIME_INTERVAL) {
			return;
		}
		lastSampleTime = currentTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;

		// Speed is the reading change divided by the milliseconds since the last sample, times
		// 10000; at the 70 ms minimum a change of 33.6 m/s² reaches the 4800 threshold (4800 × 70
		// / 10000).
		shakeSpeed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval * 10000;
		if (shakeSpeed >= SHAKE_THRESHOLD) {
			// The cooldown starts even when the account check fails and no cheer is added.
			lastShakeTime = currentTime;
			if (AccountManager.isUserAccount()) {
				addCheerType2();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void setCheerVisible(boolean visible) {
		ViewUtils.setVisible(cheerView,visible);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public interface CheerListener {

		void onCheerBatch(SparseIntArray cheerCounts);
	}
}
