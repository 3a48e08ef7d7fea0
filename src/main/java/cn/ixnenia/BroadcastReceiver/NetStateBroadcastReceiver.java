/*
 * Works out the current connection type when a connectivity broadcast arrives and passes it to
 * each NetEvevt registered in DisPatchDataUtil. getNetWorkState turns the active network into one
 * of the three codes below, and onReceive hands that code to a copy of the listener list.
 */
package cn.ixnenia.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.ixnenia.common.utils.DisPatchDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态广播：把当前网络类型分发给 DisPatchDataUtil 中登记的 NetEvevt
 */
public class NetStateBroadcastReceiver extends BroadcastReceiver {

	public static final int NETWORK_NONE = -1;
	public static final int NETWORK_MOBILE = 0;
	public static final int NETWORK_WIFI = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
			int netMobile = getNetWorkState(context);
			// The callbacks walk a copy, so a listener that adds or removes itself inside
			// onNetChange does not change the list being iterated.
			List<NetEvevt> netEvevts = new ArrayList<>(DisPatchDataUtil.getInstance().getNetEvevtList());
			for (NetEvevt netEvevt : netEvevts) {
				netEvevt.onNetChange(netMobile);
			}
		}
	}

	private int getNetWorkState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
		// A missing ConnectivityManager, no active network, or a network that is not yet connected
		// all count as no network (-1).
		if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
			return NETWORK_NONE;
		}
		if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_WIFI;
		}
		// Any connected type other than wifi is reported as mobile (0), not only cellular.
		return NETWORK_MOBILE;
	}

}
