/*
 * Detects a phone shake from accelerometer readings. It samples at most about once every 70 ms and
 * computes how fast the acceleration vector changed since the last sample. It calls the listener
 * when that rate reaches the threshold. Construction registers with the sensor service at once,
 * and unregister() stops the updates.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇动手机检测
 */

public class ShakeDetector implements SensorEventListener {

    /**
     * Minimum gap in milliseconds between two samples that are compared.
     */
    private static final int TIME_THRESHOLD = 70;
    /**
     * Rate of change at or above this counts as a shake.
     */
    private static final int SPEED_THRESHOLD = 3500;

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private ShakeListener listener;

    /**
     * Reading and time of the last accepted sample; all start at 0.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastTime;

    public ShakeDetector(Context context) {
        this.context = context;
        // Registration happens here, so the detector is live as soon as it is constructed.
        register();
    }

    public void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // On a device without an accelerometer no listener is registered and onSensorChanged never
        // runs.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this, sensor);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long nowTime = System.currentTimeMillis();
        long timeInterval = nowTime - lastTime;
        // Events closer than 70 ms are dropped without updating the stored reading, so the next
        // comparison spans the whole gap.
        if (timeInterval < TIME_THRESHOLD) return;

        lastTime = nowTime;
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // 求得移动的变化率
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        // 达到速度阀值，通知监听者
        if (speed >= SPEED_THRESHOLD) {
            listener.onShake();
        }
    }

    /**
     * Receives a single callback each time a sample passes the speed threshold.
     */
    public interface ShakeListener {
        void onShake();
    }
}
