/*
 * Network status checks on the active network through ConnectivityManager.
 */
package cn.ixnenia.basebusinesslib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetUtils {

    /**
     * 网络是否打开
     */
    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no manager or no active network, both checks return false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // This check only tests isAvailable, which can be true before a connection is made;
        // isNetConnected below tests an established connection.
        return info != null && info.isAvailable();
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
