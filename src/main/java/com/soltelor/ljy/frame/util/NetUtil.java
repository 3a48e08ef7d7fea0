/*
 * Network and GPS status checks; isOpenNetwork goes through a lazily created singleton, while the
 * other methods are static.
 */
package com.soltelor.ljy.frame.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    private static NetUtil instance;

    protected NetUtil() {
    }

    public static synchronized NetUtil getInstance() {
        if (instance == null) {
            instance = new NetUtil();
        }
        return instance;
    }

    /**
     * 网络是否可用
     */
    public boolean isOpenNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No manager or no active network counts as offline.
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 网络类型:WIFI、MOBILE,无网络为NONE
     */
    public static String getNetTypeDesc(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Every connected type other than Wi-Fi, Ethernet included, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * GPS是否打开
     */
    public static boolean isOpenGps(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, not network location.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
