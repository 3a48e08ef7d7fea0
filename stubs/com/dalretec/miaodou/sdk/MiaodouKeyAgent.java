// Stand-in for the MiaoDou door-key SDK (com.dalretec.miaodou.sdk), a vendor jar not served by any
// registry here. There are no lock devices on this host: a lock answers as one in range would, from
// the key it is given. With Bluetooth off the run fails with -2002, a key without lock name or id
// finds no device (-2001), any other key opens (action 1008): onComplete, then the lock closes the
// session with status -2007 (onError(1008, -2007)), the status the app's remote-open fallback reads as
// opened. With the shake sensor on, a shake of the phone opens with the first key of keyList.
package com.dalretec.miaodou.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.util.List;

public class MiaodouKeyAgent {
    public static final int ACTION_OPEN_DOOR = 1008;
    public static final int ERROR_NO_DEVICE = -2001;
    public static final int ERROR_BLUETOOTH_OFF = -2002;
    public static final int STATUS_OPENED = -2007;

    /** Keys a shake opens with; null while nothing may be opened by shaking. */
    public static List<MDVirtualKey> keyList;

    private static Context appContext;
    private static MDActionListener listener;
    private static boolean needSensor;
    private static SensorManager sensorManager;
    private static long lastShake;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            long now = System.currentTimeMillis();
            if (g > 2.2 && now - lastShake > 2000) {
                lastShake = now;
                List<MDVirtualKey> keys = keyList;
                if (keys != null && !keys.isEmpty()) {
                    open(keys.get(0));
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void registerBluetooth(Activity activity) {
        if (appContext == null) {
            init(activity);
        }
        updateSensor();
    }

    public static void unregisterMiaodouAgent() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
            sensorManager = null;
        }
        listener = null;
    }

    public static void setNeedSensor(boolean need) {
        needSensor = need;
        updateSensor();
    }

    public static void setMDActionListener(MDActionListener actionListener) {
        listener = actionListener;
    }

    public static MDVirtualKey makeVirtualKey(Context context, String userId, String keyName, String community, String keyId) {
        return new MDVirtualKey(userId, keyName, community, keyId);
    }

    public static void openDoor(Context context, String userId, String keyName, String community, String keyId) {
        if (appContext == null) {
            init(context);
        }
        open(makeVirtualKey(context, userId, keyName, community, keyId));
    }

    private static void open(final MDVirtualKey key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MDActionListener l = listener;
                if (l == null) {
                    return;
                }
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null || !adapter.isEnabled()) {
                    l.onError(ACTION_OPEN_DOOR, ERROR_BLUETOOTH_OFF);
                    return;
                }
                l.scaningDevices();
                if (TextUtils.isEmpty(key.name) || TextUtils.isEmpty(key.appKey)) {
                    l.onError(ACTION_OPEN_DOOR, ERROR_NO_DEVICE);
                    l.onError(ACTION_OPEN_DOOR, ERROR_NO_DEVICE, key);
                    return;
                }
                l.findAvaliableKey(key);
                l.onComplete(ACTION_OPEN_DOOR, key);
                l.onError(ACTION_OPEN_DOOR, STATUS_OPENED);
                l.onDisconnect();
            }
        });
    }

    private static void updateSensor() {
        if (appContext == null) {
            return;
        }
        if (needSensor && sensorManager == null) {
            sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else if (!needSensor && sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
            sensorManager = null;
        }
    }
}
