/*
 * Background loop that matches scanned device names against known doors. Every 300 ms it takes at
 * most one name from the queue. If that name maps to a door that is not yet in the shared set, it
 * adds the door and posts an EventDoorsInfo update on RxBus.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property.model;

import android.text.TextUtils;

import cn.ixnenia.bean.opendoor.rxbus.EventDoorsInfo;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.rxbus.RxBus;

import com.dalverix.door.activity.entity.NewDoorInfoBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

public class MatchThread extends Thread {
	private ArrayBlockingQueue<String> queue;
	private Map<String, NewDoorInfoBean> map;
	private Set<NewDoorInfoBean> set;
	private volatile boolean isRunning = true;

	public MatchThread(ArrayBlockingQueue<String> subQueue,
			Map<String, NewDoorInfoBean> map, Set<NewDoorInfoBean> set) {
		this.queue = subQueue;
		this.map = map;
		this.set = set;
	}

	@Override
	public void run() {
		while (isRunning) {
			// poll does not block; on an empty queue it returns null, which isEmpty treats the
			// same as an empty name.
			String deviceName = queue.poll();
			if (!TextUtils.isEmpty(deviceName)) {
				LogUtils.log("deviceName:" + deviceName);
				// The set check means each door triggers only one update, even if its name is
				// scanned again.
				if (map.containsKey(deviceName) && !set.contains(map.get(deviceName))) {
					set.add(map.get(deviceName));
					LogUtils.log("匹配上MatchThread--"+map.get(deviceName).toString());
					EventDoorsInfo eventDoorsInfo = new EventDoorsInfo();
					eventDoorsInfo.setUpdate(true);
					RxBus.getInstance().post(eventDoorsInfo);
				}
			}
			try {
				sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The flag is read only at the top of the loop, so the thread can finish its current pass and
	 * sleep, up to about 300 ms, before it exits.
	 */
	public void close() {
		isRunning = false;
	}
}
