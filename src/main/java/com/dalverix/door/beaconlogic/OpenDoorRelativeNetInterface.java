/*
 * Sends Bluetooth door-open logs as a broadcast inside this app, guarded by the shared
 * ConstanceLib.SMART_OPENDOOR_UPLOG flag.
 */
package com.dalverix.door.beaconlogic;

import android.content.Context;
import android.content.Intent;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.log.entity.DoorLog;

/**
 * 上报开门日志
 */
public class OpenDoorRelativeNetInterface {

    private static final String TAG = OpenDoorRelativeNetInterface.class.getSimpleName();

    /**
     * 上报开门日志
     */
    public synchronized static void sendOpenDoorLog(Context context, String status, DoorLog doorLog, NewDoorInfoBean newDoorInfoBean, DoorDeviceBean doorDeviceBean) {
        if (doorLog != null)
            if ("BLUE_TOOTH".equals(doorLog.getType())) {
                // Checking and clearing the flag under the class-wide lock means that of two calls
                // made at the same time, only one can send. Later calls return early until the
                // flag is set true again.
                if (!ConstanceLib.SMART_OPENDOOR_UPLOG) {
                    return;
                } else {
                    ConstanceLib.SMART_OPENDOOR_UPLOG = false;
                }
                Intent intent = new Intent(ConstanceLib.PRO_UPLOG_DATA);
                // Setting the package means only receivers in this app get the log.
                intent.setPackage(context.getPackageName());
                intent.putExtra("doorLog", doorLog);
                context.sendBroadcast(intent);
            }
    }
}
