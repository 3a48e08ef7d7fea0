/*
 * Opens one door and reports the outcome to a single ItemOpenListener, choosing between Bluetooth
 * and a remote request by the door's group. openDoor resets the bit-flag status and picks the
 * route. The remote route answers through RemoteOpenDoorLogic callbacks and also broadcasts a
 * RefreshDoorInfo on RxBus. The Bluetooth route hands a BeaconKey to the bound
 * IScreenStatusService and gets the outcome later through postSuccess or postFailure. Those
 * callbacks reach this object because setScreenStatusService registers it with the service.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property.model;

import android.app.Activity;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import cn.ixnenia.Redesign.Function.Commodity.UI.Property.RemoteOpenDoorLogic;
import cn.ixnenia.rxbus.RXEvent.DoorStatusTypeRefEvent;
import cn.ixnenia.rxbus.RXEvent.RefreshDoorInfo;
import cn.ixnenia.rxbus.RxBus;

import com.dalverix.door.IScreenStatusService;
import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.model.accesslistmodel.IBeaconCallBackWrapper;
import com.dalverix.door.beaconlogic.ConstanceLib;
import com.dalverix.door.log.UMengAccessControlLog;
import com.beacon_sdk.BeaconKey;
import com.beacon_sdk.util.BeaconUtils;

public class ItemOpenDoor extends IBeaconCallBackWrapper {
	private static final String TAG = ItemOpenDoor.class.getSimpleName();
	private final Activity activity;
	private IScreenStatusService mScreenStatusService;
	/**
	 * Bit flags that handleStatus ORs together. DONE sets all three bits, REMOTE_DONE sets the low
	 * two and BEACON_DONE sets the high one, so REMOTE_DONE | BEACON_DONE equals DONE.
	 */
	private static final class Status {
		private static final int OPENING = 0b000;
		private static final int DONE = 0b111;
		private static final int REMOTE_DONE = 0b011;
		private static final int BEACON_DONE = 0b100;
	}

	/**
	 * Starts at DONE so that handleStatus ignores any result until openDoor moves it to OPENING.
	 */
	private int status = Status.DONE;

	public ItemOpenDoor(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Set the listener before calling this, because the remote callbacks and the Bluetooth
	 * pre-check failure call it without a null check.
	 */
	public void openDoor(DoorBeanDecorater bean) {
		status = Status.OPENING;
		ConstanceLib.SMART_OPENDOOR_UPLOG = true;
		// Groups whose area name is exactly "附近的门" go over Bluetooth and every other name goes the
		// remote route; a null area name throws here.
		if (bean.getNewDoorGroupBean().getAreaName().equals("附近的门")) {
			openDoorByBeacon(bean.getNewDoorInfoBean());
		} else {
			openDoorByRemote(bean.getNewDoorInfoBean());
		}
	}

	private void openDoorByRemote(final NewDoorInfoBean newDoorInfoBean) {
		RemoteOpenDoorLogic logic = new RemoteOpenDoorLogic(activity);
		logic.setOnRemoteOpenDoorStatusListener(new RemoteOpenDoorLogic.OnRemoteOpenDoorStatusListener() {
			@Override
			public void onSuccess(int type, String deviceId, NewDoorInfoBean doorInfoBean, DoorDeviceBean doorDeviceBean) {
				handleStatus(Status.REMOTE_DONE, true);
				RefreshDoorInfo refreshDoorInfo = new RefreshDoorInfo(true);
				if (doorInfoBean != null) {
					doorInfoBean.setOpenStatus("Success");
				}
				refreshDoorInfo.setNewDoorInfoBean(doorInfoBean);
				refreshDoorInfo.setDoorDeviceBean(doorDeviceBean);
				RxBus.getInstance().post(refreshDoorInfo);
				// A type of 1 is reported as isRemote false, and any other type as true.
				itemOpenListener.onSuccess(type != 1, deviceId, doorInfoBean, doorDeviceBean);
			}

			@Override
			public void onFailure(String deviceId, NewDoorInfoBean doorInfoBean, DoorDeviceBean doorDeviceBean) {
                UMengAccessControlLog.reportLog(activity,"failed to open door by remote in access-control list. deviceId-->"+ deviceId);

                // With false passed here, the status goes from OPENING to REMOTE_DONE and stays
                // there without a cancel call until the next openDoor resets it.
                handleStatus(Status.REMOTE_DONE, false);
				if(doorInfoBean!=null){
					doorInfoBean.setOpenStatus("Failed");
				}
				RefreshDoorInfo refreshDoorInfo = new RefreshDoorInfo(false);
				refreshDoorInfo.setNewDoorInfoBean(doorInfoBean);
				refreshDoorInfo.setDoorDeviceBean(doorDeviceBean);
				RxBus.getInstance().post(refreshDoorInfo);
				itemOpenListener.onFailure(false, deviceId, doorInfoBean, doorDeviceBean);
			}
		});
		logic.remoteOpenDoor(newDoorInfoBean);
	}

	/**
	 * Merges a result bit into status. Example: after openDoor the status is 0, and
	 * handleStatus(REMOTE_DONE, true) gives 0|3 = 3. That is not DONE, so because needUnRegister
	 * is set it cancels "pick_tag" on the service, forces DONE and returns true. A later result
	 * then returns false at once. Separately, 3 | BEACON_DONE = 7 reaches DONE directly and
	 * returns true without cancelling.
	 */
	private boolean handleStatus(int status, boolean needUnRegister) {
		if (this.status == Status.DONE) {
			return false;
		}
		this.status = this.status | status;
		if (this.status == Status.DONE) {
			return true;
		} else if (needUnRegister) {
			if (this.status == Status.REMOTE_DONE) {
				if (mScreenStatusService != null) {
					try {
						mScreenStatusService.cancelWithTag("pick_tag");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			this.status = Status.DONE;
			return true;
		}
		return false;
	}

	/**
	 * Any failed precondition, or an exception from the service call, becomes an immediate
	 * onFailure with isRemote false. Getting past the checks only means the key was handed over;
	 * the real outcome arrives through postSuccess or postFailure.
	 */
	private void openDoorByBeacon(final NewDoorInfoBean newDoorInfoBean) {
		BeaconKey beaconKey = null;
		try {
			// Bluetooth LE needs API 18, so older devices fail straight away.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				throw new Exception("api is lower than 18");
			}
			if (!BeaconUtils.checkIsOpenBluetooth(activity)) {
				throw new Exception("do not open bluetooth.");
			}
			beaconKey = newDoorInfoBean.getBeaconKey(activity);
			if (mScreenStatusService == null || beaconKey == null) {
				throw new Exception("beacon door condition is not satisfied");
			}
			mScreenStatusService.opendoor(beaconKey);
		} catch (Exception e) {
			// deviceId is null when the failure happened before the key was read, or when the door
			// has no key.
			itemOpenListener.onFailure(false, beaconKey == null ? null : beaconKey.getDeviceId(), null, null);
			// For doors with no remote device, a DoorStatusTypeRefEvent of type 1 is posted so
			// that other subscribers can react.
			if (newDoorInfoBean.getRemoteDeviceBean() == null) {
				DoorStatusTypeRefEvent doorStatusTypeRefEvent = new DoorStatusTypeRefEvent();
				doorStatusTypeRefEvent.setType(1);
				RxBus.getInstance().post(doorStatusTypeRefEvent);
			}
			UMengAccessControlLog.reportLog(activity,e);
		}
	}

	public interface ItemOpenListener {
		void onSuccess(boolean isRemote, String deviceId, NewDoorInfoBean doorInfoBean, DoorDeviceBean doorDeviceBean);

		void onFailure(boolean isRemote, String deviceId, NewDoorInfoBean doorInfoBean, DoorDeviceBean doorDeviceBean);
	}

	private ItemOpenListener itemOpenListener;

	public void setItemOpenListener(ItemOpenListener itemOpenListener) {
		this.itemOpenListener = itemOpenListener;
	}

	/**
	 * Moves the callback registration to the new service. Any old service is unregistered first
	 * and the new one is registered, so passing null only unregisters. RemoteExceptions are
	 * printed and otherwise ignored.
	 */
	void setScreenStatusService(IScreenStatusService screenStatusService) {
		if (mScreenStatusService != null) {
			try {
				mScreenStatusService.unregisterCallBack(this);

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		mScreenStatusService = screenStatusService;
		if (mScreenStatusService != null) {
			try {
				mScreenStatusService.registerCallBack(this);

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void postSuccess(BeaconKey beaconKey) {
		Log.i(TAG, "postSuccess...");
		DoorDeviceBean doorDeviceBean = new DoorDeviceBean();
		doorDeviceBean.setDeviceId(beaconKey.getDeviceId());
		doorDeviceBean.setDeviceUid(beaconKey.getDeviceUid());
		doorDeviceBean.setDeviceType("BLUE_TOOTH");
		if(itemOpenListener!=null){
			itemOpenListener.onSuccess(true, beaconKey.getDeviceId(), null, doorDeviceBean);
		}
	}

	@Override
	public void postFailure(BeaconKey beaconKey) {
		Log.i(TAG, "postFailure...");
		UMengAccessControlLog.reportLog(activity,"failed to open door by bluetooth in the access-control list. beaconKey-->" + beaconKey);
		DoorDeviceBean doorDeviceBean = new DoorDeviceBean();
		doorDeviceBean.setDeviceType("BLUE_TOOTH");
		if(beaconKey==null){
			doorDeviceBean.setDeviceId("");
			doorDeviceBean.setDeviceUid("");
		}else{
			doorDeviceBean.setDeviceId(beaconKey.getDeviceId());
			doorDeviceBean.setDeviceUid(beaconKey.getDeviceUid());
		}
		if(itemOpenListener!=null){
			itemOpenListener.onFailure(true, beaconKey == null ? null : beaconKey.getDeviceId(), null, doorDeviceBean);
		}
	}
}
