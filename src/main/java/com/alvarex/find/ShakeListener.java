/*
 * Reports shakes from accelerometer readings: construction registers this object with the sensor
 * service, and stop() unregisters it. onSensorChanged keeps the last accepted reading and its
 * time, and calls the OnShakeListener when the scaled change between two samples reaches the
 * threshold. Readings taken before a listener is set are measured but not reported.
 */
package com.alvarex.find;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：创建后即开始监听加速度传感器，两次采样间的加速度变化速度超过阈值即视为一次摇动，
 * 回调 OnShakeListener.onShake；stop() 停止监听。
 */
public class ShakeListener implements SensorEventListener {

    /**
     * 摇动速度阈值，越大越不灵敏
     */
    private static final int SPEED_THRESHOLD = 3000;
    /**
     * 两次采样的最小间隔（毫秒）
     */
    private static final int UPDATE_INTERVAL_TIME = 70;

    public interface OnShakeListener {
        void onShake();
    }

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    private void start() {
        if (sensorManager == null) {
            return;
        }
        // Without a sensor service or an accelerometer nothing is registered, and onShake can
        // never fire.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // A reading less than 70 ms after the last accepted one returns before any state changes,
        // so each interval is measured between accepted samples.
        if (timeInterval < UPDATE_INTERVAL_TIME) {
            return;
        }
        // lastUpdateTime is 0 only before the first accepted reading. That reading only seeds
        // lastX/Y/Z, because a delta against the zero defaults is not a real change.
        boolean first = lastUpdateTime == 0;
        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        if (first) {
            return;
        }

        // 单位时间内的加速度变化量
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        // Example: a change of length 21 over 70 ms gives 21/70*10000 = 3000, which fires. A
        // change of (3, 4, 0) over 100 ms gives 5/100*10000 = 500, which does not. Nothing
        // debounces, so one shake can fire on several consecutive samples.
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
