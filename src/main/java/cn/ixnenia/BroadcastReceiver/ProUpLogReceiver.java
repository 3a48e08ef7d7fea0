/*
 * Turns a door-log broadcast into two requests to ProUpLogService, both sent with the same service
 * action. The first carries the received log; the second carries only the batch flag.
 */
package cn.ixnenia.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.service.ProUpLogService;

import com.dalverix.door.beaconlogic.ConstanceLib;

/**
 * 开门日志广播：交给 ProUpLogService 上传本条日志，再补传之前上传失败存下的日志
 */
public class ProUpLogReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), ConstanceLib.PRO_UPLOG_DATA)) {
			Intent singleIntent = new Intent(context, ProUpLogService.class);
			singleIntent.setAction(ConstanceLib.PRO_UPLOG_DATA_SERVICE);
			singleIntent.putExtra("doorLog", intent.getSerializableExtra("doorLog"));
			context.startService(singleIntent);

			// The second intent has no "doorLog" extra; setting PRO_UPLOG_BATCH_KEY to true is the
			// only thing that sets it apart from the first.
			Intent batchIntent = new Intent(context, ProUpLogService.class);
			batchIntent.setAction(ConstanceLib.PRO_UPLOG_DATA_SERVICE);
			batchIntent.putExtra(ConstanceLib.PRO_UPLOG_BATCH_KEY, true);
			context.startService(batchIntent);
		}
	}

}
