package com.galvovex.product.newsdetail.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Tells from the accelerometer how the device is held, and reports a change between upright (1)
 * and turned onto its left side (0).
 */
public class OrientationSensorListener implements SensorEventListener {

    public interface OrientationCallback {

        /** 0: landscape, turned left; 1: portrait, upright. */
        void onOrientationChanged(int orientation);
    }

    private final OrientationCallback callback;
    private int last = -1;

    public OrientationSensorListener(OrientationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The readings are negated before the angle is taken, and the angle bands below depend on
        // this sign.
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Lying flat gives no direction.
        if (4 * (x * x + y * y) < z * z) {
            return;
        }
        int angle = 90 - (int) Math.round(Math.toDegrees(Math.atan2(-y, x)));
        // Brings the angle into the range 0 to 359. For example, -30 becomes 330.
        angle = (angle + 360) % 360;
        int orientation;
        // Angles from 45 to 225, and exactly 225 or 315, report nothing. Near a boundary the last
        // orientation is kept.
        if (angle > 225 && angle < 315) {
            orientation = 0;
        } else if (angle > 315 || angle < 45) {
            orientation = 1;
        } else {
            return;
        }
        // Only a change is reported. The first reading after construction always reports, because
        // last starts at -1.
        if (orientation != last) {
            last = orientation;
            callback.onOrientationChanged(orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
