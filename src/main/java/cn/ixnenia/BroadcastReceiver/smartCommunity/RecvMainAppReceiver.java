/*
 * Turns a refresh broadcast into an RxBus event. When the action matches, the house list extra is
 * wrapped in a typed RefreshDataEvent and posted to subscribers.
 */
package cn.ixnenia.BroadcastReceiver.smartCommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.rxbus.RXEvent.smartCommunity.RefreshDataEvent;
import cn.ixnenia.rxbus.RxBus;

public class RecvMainAppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), "intent.refresh.data")) {
			// This is null if the sender added no extra, and it is posted unchanged.
			String houseList = intent.getStringExtra("houselist");
			RefreshDataEvent refreshEvent = new RefreshDataEvent();
			refreshEvent.setType("notify_propertymainactivity_housefamily");
			refreshEvent.setData(houseList);
			RxBus.getInstance().post(refreshEvent);
		}
	}

}
