/*
 * Drives door opening for the list screen in two ways: all doors at once through the bound
 * IScreenStatusService, or one door through an ItemOpenDoor it owns. For an all-doors open it
 * registers itself as the service callback. postSuccess or postFailure then uploads a log,
 * unregisters it and closes the dialog with a vibration. For one door it installs a listener on
 * ItemOpenDoor that refreshes the item, uploads a log and passes the result to OpenDoorInterface.
 * openDoorWithTotal does nothing until setRemoteService has supplied a service.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property.model;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.url.HttpUrl;

import com.dalverix.door.IScreenStatusService;
import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorGroupBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.model.accesslistmodel.IBeaconCallBackWrapper;
import com.dalverix.door.activity.ui.AccessControlDialog;
import com.dalverix.door.beaconlogic.OpenDoorRelativeNetInterface;
import com.dalverix.door.log.entity.DoorLog;
import com.beacon_sdk.BeaconKey;
import com.beacon_sdk.util.BeaconUtils;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 开门列表handler
 */
public class OpenDoorListHandler extends IBeaconCallBackWrapper {
	private static final String TAG = OpenDoorListHandler.class.getSimpleName();

	private ItemOpenDoor mItemOpenDoor;
    private AccessControlDialog accessControlDialog;
    private final Activity mActivity;
    private IScreenStatusService mScreenStatusService;
    OpenDoorInterface openDoorInterface;
    /**
     * Set once an all-doors open has been started, and cleared by reset.
     */
    private boolean isOpenDoor;

    OpenDoorListHandler(Activity activity, OpenDoorInterface openDoorInterface) {
        mActivity = activity;
        this.openDoorInterface = openDoorInterface;
        accessControlDialog = new AccessControlDialog(mActivity, "看来这个门锁该换了，关键时刻掉链子！");
        mItemOpenDoor = new ItemOpenDoor(mActivity);
    }

    /**
     * Also forwards the service to ItemOpenDoor, which moves its own callback registration to it;
     * passing null stops ItemOpenDoor's Bluetooth callbacks.
     */
    void setRemoteService(IScreenStatusService screenStatusService){
        mScreenStatusService = screenStatusService;
        mItemOpenDoor.setScreenStatusService(mScreenStatusService);
    }

    void openDoorWithTotal() {
        if (mScreenStatusService == null) {
            return;
        }
        try {
            // Registration comes first so that this object is already listening when the service
            // reports the result. A RemoteException at either step unregisters it again through
            // reset.
            mScreenStatusService.registerCallBack(this);
            mScreenStatusService.opendoorByTotal();
            isOpenDoor = true;

        } catch (RemoteException e) {
            e.printStackTrace();
            reset();
        }
    }

    /**
     * Replaces any earlier item listener, so only the latest call's decorator is refreshed when a
     * result arrives.
     */
    void openDoorWithItem( final DoorBeanDecorater doorBeanDecorater) {
        mItemOpenDoor.setItemOpenListener(new ItemOpenDoor.ItemOpenListener() {
            @Override
            public void onSuccess(boolean isRemote, String deviceId, NewDoorInfoBean doorInfoBean, DoorDeviceBean doorDeviceBean) {
                long time = System.currentTimeMillis();
                // This runs for every success, Bluetooth or remote; the log upload and the
                // interface callback below run only when isRemote is true.
                doorBeanDecorater.onRefresh(time);
                if (isRemote) {
                    // sendLog calls equals on deviceId, so a null value is turned into an empty
                    // string first.
                    if (deviceId == null) {
                        deviceId = "";
                    }
                    String deviceUid = "";
                    if (doorDeviceBean != null) {
                        deviceUid = doorDeviceBean.getDeviceUid();
                    }
					// A fresh bean carries only the status and the current time to the log upload,
					// leaving the caller's doorInfoBean untouched.
					NewDoorInfoBean tmpDoorInfoBean = new NewDoorInfoBean();
					tmpDoorInfoBean.setOpenStatus("Success");
					tmpDoorInfoBean.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
					sendLog("Success", deviceId, deviceUid, mActivity, time,tmpDoorInfoBean,doorDeviceBean);
                    openDoorInterface.isOpenDoor(true ,doorDeviceBean);
                }
            }

            @Override
            public void onFailure(boolean isRemote, String deviceId, NewDoorInfoBean doorInfoBean, DoorDeviceBean doorDeviceBean) {
                // Failures with isRemote false, such as ItemOpenDoor's Bluetooth pre-check, are
                // not logged and never reach OpenDoorInterface.
                if (isRemote) {
                    if (deviceId == null) {
                        deviceId = "";
                    }
                    String deviceUid = "";
                    if (doorDeviceBean != null) {
                        deviceUid = doorDeviceBean.getDeviceUid();
                    }

					NewDoorInfoBean tmpDoorInfoBean = new NewDoorInfoBean();
					tmpDoorInfoBean.setOpenStatus("Failed");
					tmpDoorInfoBean.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
					sendLog("Failed", deviceId, deviceUid, mActivity, System.currentTimeMillis(),tmpDoorInfoBean,doorDeviceBean);
                    openDoorInterface.isOpenDoor(false ,doorDeviceBean);

                }
            }
        });
        mItemOpenDoor.openDoor( doorBeanDecorater);
    }

	@Override
	public void postSuccess(BeaconKey beaconKey) {
		Log.i(TAG, "postSuccess。。。");
		if (beaconKey != null) {
			sendLog("Success", beaconKey.getDeviceId(), beaconKey.getDeviceUid(), mActivity, System.currentTimeMillis(), null,null);
		}
		reset();
		dissDialog(true);
	}

	@Override
	public void postFailure(BeaconKey beaconKey) {
		Log.i(TAG, "postFailure。。。");
		if (beaconKey != null) {
			sendLog("Failed", beaconKey.getDeviceId(), beaconKey.getDeviceUid(), mActivity, System.currentTimeMillis(), null,null);
		}
		reset();
		dissDialog(false);
	}

	/**
	 * Closes the dialog showing success or failure, then vibrates unless the activity is
	 * finishing.
	 */
	private void dissDialog(boolean isSuccess) {
        accessControlDialog.dismiss(isSuccess);
		if (!mActivity.isFinishing()) {
			BeaconUtils.shake(mActivity.getApplicationContext());
		}
	}

	/**
	 * Clears the in-flight flag and detaches this object from the service, so later results from
	 * the service are not handled here.
	 */
	private void reset() {
		isOpenDoor = false;
		try {
			if(mScreenStatusService!=null){
			mScreenStatusService.unregisterCallBack(this);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** 发送开门日志(目前用于上传整合开门和个体门禁开门)
     */
	private void sendLog(String status, String deviceId, String deviceUid, Context context, long systemTime, NewDoorInfoBean doorInfoBean, DoorDeviceBean doorDeviceBean) {
		String communityId = "";
		DoorLog doorLog = new DoorLog();
		communityId = SPCache.manager(mActivity).get("CommunityExtId");
		String doorListJson = SPCache.manager(mActivity).get("doorList");
		Type listType = new TypeToken<ArrayList<NewDoorGroupBean>>() {
		}.getType();
		ArrayList<NewDoorGroupBean> arrayList = new ArrayList<>();
		try{
			arrayList =  new Gson().fromJson(doorListJson, listType);
			if(arrayList!=null&&arrayList.size()>0){
				for (NewDoorGroupBean newDoorGroupBean:arrayList){
					String areaId = newDoorGroupBean.getAreaId();
					for (int j = 0;j<newDoorGroupBean.getEntranceGuardInfoList().size();j++){
						ArrayList<DoorDeviceBean>doorDeviceBeanArrayList = newDoorGroupBean.getEntranceGuardInfoList().get(j).getDeviceInfoList();
						for (int k = 0;k<doorDeviceBeanArrayList.size();k++){
							if(deviceId.equals(doorDeviceBeanArrayList.get(k).getDeviceId())){
								communityId = areaId;
								break;
							}
						}
					}
				}
			}

		}catch (Exception e){

		}
		doorLog.setCommunityId(communityId);
		doorLog.setUserId(SPCache.manager(context).getInt("userId"));
		doorLog.setDeviceId(deviceId);
		// With no device bean, the log uses the passed uid and records the type as Bluetooth;
		// otherwise both come from the bean.
		if(doorDeviceBean==null){
			doorLog.setDeviceUid(deviceUid);
			doorLog.setType("BLUE_TOOTH");
		}else{
			doorLog.setDeviceUid(doorDeviceBean.getDeviceUid());
			doorLog.setType(doorDeviceBean.getDeviceType());
		}
		doorLog.setStatus(status);
		doorLog.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
		OpenDoorRelativeNetInterface.sendOpenDoorLog(context, HttpUrl.writeDoorLog(), doorLog, doorInfoBean, doorDeviceBean);
	}

	public interface OpenDoorInterface{
        /**
         * 是否打开门回调
         */
         void isOpenDoor(boolean result,DoorDeviceBean doorDeviceBean);
    }
}
