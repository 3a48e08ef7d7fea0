/*
 * Ties beacon door-opening results to the open-door dialog. Results arrive through the wrapper's
 * binder callbacks, already moved to the main thread, and are acted on only between onResume and
 * onPause. Outside that window the dialog is closed at once with no end animation. The class is
 * also the ServiceConnection: it registers itself with IScreenStatusService when connected, and
 * disconnect unregisters it and unbinds, using mBound so it unbinds once. onResume also rebuilds a
 * flat door list from the cached response for the stored phone.
 */
package com.dalverix.door.activity.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.dalverix.door.IScreenStatusService;
import com.dalverix.door.activity.entity.NewDoorGroupBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorInfoResp;
import com.dalverix.door.activity.entity.NewDoorResponse;
import com.dalverix.door.activity.model.accesslistmodel.IBeaconCallBackWrapper;
import com.dalverix.door.activity.ui.AccessControlDialog;
import com.dalverix.door.activity.ui.AccessControlView;
import com.dalverix.door.log.LogUploadService;
import com.beacon_sdk.BeaconKey;
import com.beacon_sdk.util.BeaconUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutOpenDoorModel extends IBeaconCallBackWrapper implements ServiceConnection {
    private final Context mContext;
    private final AccessControlDialog accessControlDialog;
    private final static String TAG = ShortcutOpenDoorModel.class.getSimpleName();
    private AccessControlView mAccessControlView;
    /**
     * True only between onResume and onPause, and it gates both result callbacks.
     */
    private boolean isResume = false;
    private NewDoorInfoResp newDoorInfoResp;
    private IScreenStatusService mScreenStatusService;
    /**
     * Set when the service connects and cleared in disconnect, so a second disconnect does not
     * unbind again.
     */
    private boolean mBound = false;

    public ShortcutOpenDoorModel(Context context, AccessControlView accessControlView) {
        mContext = context;
        // The dialog holds the failure tip, which it shows when a result is a failure or when its
        // timeout fires.
        accessControlDialog = new AccessControlDialog(context, "离门太远啦，近一点再试一把");
        mAccessControlView = accessControlView;
    }

    public void connect() {

        if (BeaconUtils.hasBeaconFeature(mContext)){
            //屏幕亮度模式开关
            SPCache.manager(mContext).getBoolean("BRIGHT_SCREEN_SWITCH", false);
        }
    }

    public void onResume() {
        String phone = SPCache.manager(mContext).get("phone");
        if (!TextUtils.isEmpty(phone)) {
            NewDoorResponse cache = DoorInfoProvider.getCache(mContext, phone);
            if (cache != null) {
                ArrayList<NewDoorInfoBean> newDoorInfoBeens = new ArrayList<>();
                newDoorInfoResp = new NewDoorInfoResp();
                // Each group's door list is appended in order, e.g. groups of 2 and 4 doors give
                // count 6.
                for (int i = 0; i < cache.getData().size(); i++) {
                    List<NewDoorInfoBean> entranceGuardInfoList = ((NewDoorGroupBean) cache.getData().get(i)).getEntranceGuardInfoList();
                    for (int j = 0; j < entranceGuardInfoList.size(); j++) {
                        newDoorInfoBeens.add(entranceGuardInfoList.get(j));
                    }
                }
                newDoorInfoResp.setCount(newDoorInfoBeens.size());
                newDoorInfoResp.setData(newDoorInfoBeens);
            }
        }
        // Set even when no phone or cache is found, so results are still handled.
        isResume = true;
    }

    public void onPause() {
        isResume = false;
    }

    public void disconnect() {
        // Unbinding only happens on devices with the beacon feature, and only after a connection
        // was made.
        if (BeaconUtils.hasBeaconFeature(mContext)){
            if (mBound) {
                try {
                    if (mScreenStatusService != null) {
                        // Unregistering runs before unbinding so the service stops calling back
                        // into this stub; a RemoteException is only logged, and unbinding still
                        // goes ahead.
                        mScreenStatusService.unregisterCallBack(ShortcutOpenDoorModel.this);
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "registerCallBack-->", e);
                }
                mContext.unbindService(this);
                mBound = false;
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mScreenStatusService = IScreenStatusService.Stub.asInterface(service);
        // The connection counts as bound even if registering below throws.
        mBound = true;
        try {
            mScreenStatusService.registerCallBack(ShortcutOpenDoorModel.this);
        } catch (RemoteException e) {
            Log.e(TAG, "registerCallBack-->", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Null marks the service as gone, so disconnect skips unregistering; the binding stays until unbound.
        mScreenStatusService = null;
    }

    @Override
    public void postSuccess(BeaconKey beaconKey) {
        if (!isResume) {
            accessControlDialog.forceDismiss();
            return;
        }
        Log.i(TAG, "onSuccess");
        if (beaconKey != null) {
            // A non-null key starts LogUploadService, while a null key skips it but still finishes
            // the dialog.
            mContext.startService(new Intent(mContext, LogUploadService.class));
        }
        BeaconUtils.shake(mContext);
        // Passing true makes the dialog end its animation in the opened state with the success
        // text.
        accessControlDialog.dismiss(true);
    }

    @Override
    public void postFailure(BeaconKey beaconKey) {
        if (!isResume) {
            accessControlDialog.forceDismiss();
            return;
        }
        Log.i(TAG, "onFailure");
        if (beaconKey != null) {
            mContext.startService(new Intent(mContext, LogUploadService.class));
        }
        BeaconUtils.shake(mContext);
        // Passing false ends the animation with the dialog's failure tip.
        accessControlDialog.dismiss(false);
    }
}
