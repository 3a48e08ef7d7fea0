/*
 * Serves as the ServiceConnection for the door service and forwards the bound IScreenStatusService
 * to an OpenDoorListHandler, which runs the list's item and all-doors opens. When the service
 * disconnects, the handler's service is cleared and connect is called again one second later.
 * connect and disconnect keep registeredService up to date only on devices that have the beacon
 * feature.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.ixnenia.common.utils.LogUtils;

import com.dalverix.door.IScreenStatusService;
import com.dalverix.door.beaconlogic.ScreenStatusService;
import com.dalverix.door.daemon.ServiceManager;
import com.beacon_sdk.util.BeaconUtils;

public class OpenDoorListModel implements ServiceConnection {

	private boolean registeredService;
	private final Activity mActivity;
	private final OpenDoorListHandler mOpenDoorListHandler;

	private static final String TAG = OpenDoorListModel.class.getSimpleName();
	private Boolean mIsEmitOpenDoor;

	public OpenDoorListModel(Activity activity, boolean openDoor, OpenDoorListHandler.OpenDoorInterface openDoorInterface) {
		mActivity = activity;
		mOpenDoorListHandler = new OpenDoorListHandler(mActivity,openDoorInterface);
		mIsEmitOpenDoor =  openDoor;
	}

	/**
	 * Marks the service as registered only when the device has the beacon feature. On other
	 * devices the flag stays false, so disconnect does nothing.
	 */
	public void connect() {
		if (BeaconUtils.hasBeaconFeature(mActivity)) {
			registeredService = true;
			LogUtils.log("bindservice 成功");
		}
	}

	/**
	 * Detaches the handler only when the beacon feature is present, ScreenStatusService is
	 * running, and connect has marked it registered.
	 */
	public void disconnect() {
		if (BeaconUtils.hasBeaconFeature(mActivity)) {
			if (mActivity != null && ServiceManager.isRunningService(mActivity, ScreenStatusService.class)) {
				if(registeredService){
					mOpenDoorListHandler.setRemoteService(null);
					registeredService = false;
					LogUtils.log("unbindService 成功");
				}
			}
		}
	}

	public void openDoorWithItem( DoorBeanDecorater doorBeanDecorater){
		mOpenDoorListHandler.openDoorWithItem( doorBeanDecorater);
	}

	public void openDoorWithTotal(){
		mOpenDoorListHandler.openDoorWithTotal();
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Stub.asInterface turns the binder into the service interface that the handler uses.
        mOpenDoorListHandler.setRemoteService(IScreenStatusService.Stub.asInterface(iBinder));
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
        mOpenDoorListHandler.setRemoteService(null);
		// new Handler() uses the current thread's looper; Android delivers ServiceConnection
		// callbacks on the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "rebind service.");
				connect();
			}
		},1000);
	}
}
