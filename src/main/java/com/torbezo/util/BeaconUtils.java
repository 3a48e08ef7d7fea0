/*
 * Static helpers for Bluetooth LE work. They turn GATT integer codes into readable names, decode
 * flag combinations bit by bit, and convert between bytes and hex or ASCII text. They also check
 * for BLE support and adapter state, prompt the user to turn Bluetooth on through an activity or a
 * notification, and vibrate once. The lookup tables are filled once in the static initializer and
 * only read afterwards.
 */
package com.torbezo.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Beacon工具类
 * <p/>
 *
 */
public class BeaconUtils {

    /**
     * Keyed only by 0 and 1. getServiceType does a plain lookup, so any other key gives null with
     * no bit decoding.
     */
    private static HashMap<Integer, String> serviceTypes = new HashMap<>();
    /**
     * The keys of these three maps are single-bit flags (plus 0 for the permission maps), so
     * getHashMapValue can break a combined value into named parts.
     */
    private static HashMap<Integer, String> charPermissions;
    private static HashMap<Integer, String> charProperties;
    private static HashMap<Integer, String> descPermissions;

    static {
        serviceTypes.put(0, "PRIMARY");
        serviceTypes.put(1, "SECONDARY");

        charPermissions = new HashMap<Integer, String>();
        charPermissions.put(0, "UNKNOW");
        charPermissions.put(1, "READ");
        charPermissions.put(2, "READ_ENCRYPTED");
        charPermissions.put(4, "READ_ENCRYPTED_MITM");
        charPermissions.put(16, "WRITE");
        charPermissions.put(32, "WRITE_ENCRYPTED");
        charPermissions.put(64, "WRITE_ENCRYPTED_MITM");
        charPermissions.put(128, "WRITE_SIGNED");
        charPermissions.put(256, "WRITE_SIGNED_MITM");


        charProperties = new HashMap<Integer, String>();
        charProperties.put(1, "BROADCAST");
        charProperties.put(128, "EXTENDED_PROPS");
        charProperties.put(32, "INDICATE");
        charProperties.put(16, "NOTIFY");
        charProperties.put(2, "READ");
        charProperties.put(64, "SIGNED_WRITE");
        charProperties.put(8, "WRITE");
        charProperties.put(4, "WRITE_NO_RESPONSE");

        descPermissions = new HashMap<>();
        descPermissions.put(0x0, "UNKNOW");
        descPermissions.put(0x01, "READ");
        descPermissions.put(0x02, "READ_ENCRYPTED");
        descPermissions.put(0x04, "READ_ENCRYPTED_MITM");
        descPermissions.put(0x10, "WRITE");
        descPermissions.put(0x20, "WRITE_ENCRYPTED");
        descPermissions.put(0x40, "WRITE_ENCRYPTED_MITM");
        descPermissions.put(0x80, "WRITE_SIGNED");
        descPermissions.put(0x100, "WRITE_SIGNED_MITM");
    }

    public static String getServiceType(int serviceType) {
        return serviceTypes.get(serviceType);
    }

    public static String getCharPermission(int permission) {
        return getHashMapValue(charPermissions, permission);
    }

    public static String getCharPropertie(int property) {
        return getHashMapValue(charProperties, property);
    }

    public static String getDescPermission(int permission) {
        return getHashMapValue(descPermissions, permission);
    }

    /**
     * An exact key with a non-empty name is returned as is. Otherwise each set bit is looked up in
     * ascending order and every name is followed by "|". For example, charProperties with 18 (16 +
     * 2) gives "READ|NOTIFY|". A set bit with no entry adds the text null, and a value with no
     * entry and no set bits, such as 0 in charProperties, gives "".
     */
    private static String getHashMapValue(HashMap<Integer, String> data, int key) {
        String result = data.get(key);
        if (TextUtils.isEmpty(result)) {
            List<Integer> es = getElement(key);
            result = "";
            for (int i = 0; i < es.size(); i++) {
                result += data.get(es.get(i)) + "|";
            }
        }

        return result;
    }

    /**
     * 计算出该and的结果是由哪些元素求得
     *
     * @param property
     * @return
     */
    private static List<Integer> getElement(int property) {
        List<Integer> result = new ArrayList<>();
        int x = 0;
        // Only 32 bits are tested. For x = 31 the mask is negative, so the masked result is never
        // > 0 and the sign bit is never reported.
        for (x = 0; x < 32; x++) {
            int realX = 0x1 << x;
            if ((property & realX) > 0) {
                result.add(realX);
            }
        }

        return result;
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, for example {0x0A,
     * (byte) 0xFF} gives "0aff". Null or empty input returns null, not "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static String asciiBytesToString(byte[] src) {
        if (src == null || src.length == 0) {
            return "";
        }
        char[] data = new char[src.length];
        for (int i = 0; i < src.length; i++) {
            // The cast sign-extends, so bytes 0x80 to 0xFF become chars 0xFF80 to 0xFFFF rather
            // than Latin-1 characters.
            data[i] = (char) src[i];
        }

        return new String(data);
    }

    /**
     * Reads two characters per byte, high nibble first, so "0aFF" gives {0x0A, (byte) 0xFF}. An
     * odd length throws; a null string fails at length().
     */
    public static byte[] HexStringToByteArray(String s) throws IllegalArgumentException {
        int len = s.length();
        if (len % 2 == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters
        for (int i = 0; i < len; i += 2) {
            // Convert each character into a integer (base-16), then bit-shift into place
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 是否支持Beacon功能
     *
     * @return
     */
    public static boolean hasBeaconFeature(Context context) {
        boolean flag = false;
        // Below API 18 the answer is false without asking the package manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 使用此方法检查手机是否支持BLE蓝牙功能
            // 检测版本是否支持低功耗蓝牙，Android 4.3 开始支持
            flag = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }

        return flag;
    }


    /**
     * Picks the adapter the same way as getAdapter and reports whether it is enabled. Both sources
     * return null on a device without Bluetooth, so this needs an adapter to exist.
     */
    public static boolean checkIsOpenBluetooth(Context context) {
        BluetoothAdapter bluetoothAdapter;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        return bluetoothAdapter.isEnabled();
    }

    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothAdapter bluetoothAdapter;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        return bluetoothAdapter;
    }


    /**
     * 检测蓝牙是否打开，如果没有打开，则打开蓝牙
     */
    public static boolean checkIfNeedOpenBluetooth(Context context) {
        // True means the enable request was started, not that Bluetooth is now on; the user's
        // answer is not awaited.
        boolean needOpenBlue = false;
        if (!checkIsOpenBluetooth(context)) {
            needOpenBlue = true;

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            //如果是service，则启动activity的话，需要设置flag
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that isn't an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(enableBtIntent);
        }

        return needOpenBlue;
    }


    /**
     * 检测蓝牙是否打开，如果没有打开，则发送通知栏通知，进行启动提示
     */
    public static boolean checkIfNeedSendOpenBluetoothNotification(Context context, int smallIcon) {
        // Posts a notification instead of starting an activity. The fixed id makes repeated calls
        // replace the same notification, and FLAG_CANCEL_CURRENT swaps in a fresh pending intent.
        // Tapping the notification opens the enable prompt and clears it.
        boolean needOpenBlue = false;
        if (!checkIsOpenBluetooth(context)) {
            needOpenBlue = true;

            final int id = 538315012;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, enableBtIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(smallIcon)
                    .setAutoCancel(true).setContentTitle("蓝牙未开启").setContentIntent(pendingIntent).setContentText("检测到蓝牙未开启，开启蓝牙重试。");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification rawView = builder.build();
            notificationManager.notify(id, rawView);
        }
        return needOpenBlue;
    }


    public static void shake(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 0 ms, vibrates 500 ms, then pauses 0 ms; repeat index -1 plays the pattern once.
        long[] pattern = {0, 500, 0};
        vibrator.vibrate(pattern, -1);
    }

}
