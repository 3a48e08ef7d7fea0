/*
 * Opens a door remotely and reports the outcome to an OnRemoteOpenDoorStatusListener, which must
 * be set before remoteOpenDoor is called. remoteOpenDoor chooses a server endpoint from the remote
 * device's type, marks the door bean as opened and calls onSuccess when the server answers success
 * with true data. Any other answer, a request error, or a door without a remote device goes to
 * checkSupportMiaoDou. That fallback looks for the first BLUE_TOOTH device and checks Bluetooth in
 * openDoorByBeacon. openDoorByMiaoDou then parses the device's key JSON and asks MiaodouKeyAgent
 * to open the lock, with the result delivered through the SDK's onError callback.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.KeyMsgBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.beacon_sdk.util.BeaconUtils;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalretec.miaodou.sdk.MiaodouKeyAgent;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.BigSurprise;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 远程开门逻辑
 */

public class RemoteOpenDoorLogic {
    private static final String TAG = RemoteOpenDoorLogic.class.getSimpleName();
    /**
     * Used as the context for the user id lookup, the Bluetooth check, MiaoDou initialisation and
     * the SDK open call.
     */
    private final Activity activity;
    private String edition;
    private OnRemoteOpenDoorStatusListener onRemoteOpenDoorStatusListener;

    public RemoteOpenDoorLogic(Activity activity) {
        edition = SPCache.manager(LehomeApplication.getAppContext()).get("edition");//版本信息
        this.activity = activity;
    }

    /**
     * 远程开门
     *
     * @param doorInforBean 门禁设备集合
     */
    public void remoteOpenDoor(NewDoorInfoBean doorInforBean) {
        // The listener is checked up front because every success and failure path calls it without
        // a null check.
        if (null == onRemoteOpenDoorStatusListener) {
            throw new RuntimeException("please set OnRemoteOpenDoorStatusListener");
        }
        DoorDeviceBean remoteDeviceBean = doorInforBean.getRemoteDeviceBean();
        // Without a remote device no request is made; the fallback gets an empty device id, which
        // onFailure then receives.
        if (null == remoteDeviceBean) {
            checkSupportMiaoDou(doorInforBean, "");
            return;
        }
        //清空注册map
        OpenDoorUtils.getInstance().clearRemoteMap();
        //  判断当前设备是基座还是4G的
        if ("4G开门".equals(remoteDeviceBean.getDeviceType())) {  // 4G的开门设备
            // The 4G request carries the device id, the OAuth2 user id and the device's number as
            // empowerId.
            Map<String, Object> map = new HashMap<>();
            map.put("deviceId", remoteDeviceBean.getDeviceId());
            map.put("userid", SharedPreferencesUtil.getInstance(activity).getOauth2UserId());
            map.put("empowerId", remoteDeviceBean.getNumber());
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .mGetRegionRemoteOpendoor(map)
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(resp -> {
                        // Both checks must pass; a success response whose data is false is treated
                        // like a failure and falls back to Bluetooth.
                        if (resp.isSuccess()) {
                            if (resp.isData()) {
                                //开门成功
                                doorInforBean.setStatus(doorInforBean.getStatus() | NewDoorInfoBean.OPEN_RESULT_SHOW_SUCCESS);
                                // Both bits are ORed in and no bits are cleared, so a
                                // repeated success leaves the status unchanged.
                                doorInforBean.setStatus(doorInforBean.getStatus() | NewDoorInfoBean.OPEN_PAST);
                                // The local time of this success, formatted with DATE_PATTERN_6,
                                // becomes the door's last open time before the listener sees the
                                // bean.
                                String time = TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6);
                                doorInforBean.setLastOpenDoorTime(time);
                                onRemoteOpenDoorStatusListener.onSuccess(OpenWay.REMOTE,
                                        remoteDeviceBean.getDeviceId(), doorInforBean, remoteDeviceBean);
                            } else {
                                checkSupportMiaoDou(doorInforBean, remoteDeviceBean.getDeviceId());
                            }
                        } else {
                            checkSupportMiaoDou(doorInforBean, remoteDeviceBean.getDeviceId());
                        }
                    }, e -> {
                        // A request error falls back the same way as a failed response, and the
                        // message is logged after the fallback has started.
                        checkSupportMiaoDou(doorInforBean, remoteDeviceBean.getDeviceId());
                        Logger.e(e.getMessage());
                    });
        } else {  //基座
            // The base-station request identifies the door by its owning cell id and the remote
            // device's uid, with no user id.
            String entranceguardAreaId = doorInforBean.getBelongCellId();
            String deviceMac = remoteDeviceBean.getDeviceUid();
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .mPutEntranceRemoteOpenDoor(entranceguardAreaId, deviceMac)
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            if (resp.isData()) {
                                //开门成功
                                doorInforBean.setStatus(doorInforBean.getStatus() | NewDoorInfoBean.OPEN_RESULT_SHOW_SUCCESS);
                                doorInforBean.setStatus(doorInforBean.getStatus() | NewDoorInfoBean.OPEN_PAST);
                                String time = TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6);
                                doorInforBean.setLastOpenDoorTime(time);
                                onRemoteOpenDoorStatusListener.onSuccess(OpenWay.REMOTE,
                                        remoteDeviceBean.getDeviceId(), doorInforBean, remoteDeviceBean);
                            } else {
                                checkSupportMiaoDou(doorInforBean, remoteDeviceBean.getDeviceId());
                            }
                        } else {
                            checkSupportMiaoDou(doorInforBean, remoteDeviceBean.getDeviceId());
                        }
                    }, e -> {
                        checkSupportMiaoDou(doorInforBean, remoteDeviceBean.getDeviceId());
                        Logger.e(e.getMessage());
                    });
        }
    }

    private void checkSupportMiaoDou(NewDoorInfoBean doorInforBean, String deviceId) {
        //看是否支持喵豆门禁
        DoorDeviceBean blueDeviceBean = null;
        // Only the first BLUE_TOOTH device counts. A null or empty list, or one with no device of
        // that type, sends onFailure with the given device id and a null device bean.
        if (doorInforBean.getDeviceInfoList() != null && doorInforBean.getDeviceInfoList().size() > 0) {
            for (DoorDeviceBean deviceBean : doorInforBean.getDeviceInfoList()) {
                if ("BLUE_TOOTH".equals(deviceBean.getDeviceType())) {
                    blueDeviceBean = deviceBean;
                    break;
                }
            }
        }
        if (null != blueDeviceBean) {
            // The found device is not passed on; openDoorByMiaoDou searches the list again with
            // the same rule.
            openDoorByBeacon(doorInforBean);
        } else {
            onRemoteOpenDoorStatusListener.onFailure(deviceId, doorInforBean, blueDeviceBean);
        }
    }

    /**
     * 检查蓝牙是否打开
     */
    private void openDoorByBeacon(NewDoorInfoBean doorInforBean) {
        //检测蓝牙是否开启
        if (BeaconUtils.checkIfNeedOpenBluetooth(activity)) {
            // When Bluetooth still has to be turned on, the listener gets onFailure with all three
            // arguments null, so implementations must accept null beans.
            onRemoteOpenDoorStatusListener.onFailure(null, null, null);
            return;
        }
        openDoorByMiaoDou(doorInforBean);
    }

    /**
     * 使用喵豆方式开启
     *
     * @param doorInforBean DoorInforBean
     */
    private void openDoorByMiaoDou(NewDoorInfoBean doorInforBean) {
        DoorDeviceBean blueDeviceBean = null;
        try {
            if (doorInforBean.getDeviceInfoList() != null && doorInforBean.getDeviceInfoList().size() > 0) {
                //获取喵豆蓝牙信息
                for (DoorDeviceBean deviceBean : doorInforBean.getDeviceInfoList()) {
                    if ("BLUE_TOOTH".equals(deviceBean.getDeviceType())) {
                        blueDeviceBean = deviceBean;
                        break;
                    }
                }
            }
            // Each missing precondition throws, so the catch below turns it into one onFailure
            // call with a null device id.
            if (null == blueDeviceBean) {
                throw new Exception("not found devicebean.");
            }
            String blueToothKey = blueDeviceBean.getBlueToothKey();
            //查询是否有key信息:User_id，lockName，community
            if (TextUtils.isEmpty(blueToothKey)) {
                throw new Exception("no key info.");
            }
            // The stored key is a JSON object whose msg field holds a JSON array of KeyMsgBean; a
            // missing msg makes getString throw, which also ends in onFailure.
            JSONObject jsonObject = new JSONObject(blueToothKey);
            String blueToothKeyMessage = jsonObject.getString("msg");
            List<KeyMsgBean> keyMsgBeanList = new Gson().fromJson(blueToothKeyMessage,
                    new TypeToken<ArrayList<KeyMsgBean>>() {
                    }.getType());
            if (null == keyMsgBeanList || keyMsgBeanList.isEmpty()) {
                throw new Exception("no key bean info");
            }
            // The MiaoDou manager is initialised lazily on first use, with this activity.
            if (!MiaoDouManager.getInstance(activity).isInit()) {
                MiaoDouManager.getInstance(activity).init(activity);
            }
            // A final copy is needed for the anonymous listener below, because blueDeviceBean is
            // reassigned above.
            DoorDeviceBean finalDeviceBean = blueDeviceBean;
            // The listener is registered before openDoor is called. Only its two-argument onError
            // reports to this class's listener; the other callbacks are empty.
            MiaodouKeyAgent.setMDActionListener(new MDActionListener() {
                @Override
                public void findAvaliableKey(MDVirtualKey mdVirtualKey) {

                }

                @Override
                public void scaningDevices() {

                }

                @Override
                public void onOpendoorGetSurpirsed(List<BigSurprise> list) {

                }

                @Override
                public void onComplete(int i, MDVirtualKey mdVirtualKey) {

                }

                @Override
                public void onError(int operation, int status) {
                    // Status -2007 is reported as success with the Bluetooth device; every other
                    // status in this callback is reported as failure.
                    if (status == -2007) {
                        onRemoteOpenDoorStatusListener.onSuccess(OpenWay.REMOTE,
                                finalDeviceBean.getDeviceId(), doorInforBean, finalDeviceBean);
                    } else {
                        onRemoteOpenDoorStatusListener.onFailure(finalDeviceBean.getDeviceId(), doorInforBean, finalDeviceBean);
                    }
                }

                @Override
                public void onError(int operation, int status, MDVirtualKey mdVirtualKey) {

                }

                @Override
                public void onDisconnect() {

                }
            });
            // Only the first key entry is used; its user id, lock name, community and lock id are
            // passed unchanged to the SDK.
            String User_id = keyMsgBeanList.get(0).getUser_id();
            String lockName = keyMsgBeanList.get(0).getLock_name();
            String community = keyMsgBeanList.get(0).getCommunity();
            String lockId = keyMsgBeanList.get(0).getLock_id();
            MiaodouKeyAgent.openDoor(activity, User_id, lockName, community, lockId);
        } catch (Exception | Error e) {
            Log.e(TAG, e.getMessage());
            onRemoteOpenDoorStatusListener.onFailure(null, doorInforBean, blueDeviceBean);
        }
    }

    /**
     * Must be called before remoteOpenDoor, which throws a RuntimeException while no listener is
     * set.
     */
    public void setOnRemoteOpenDoorStatusListener(OnRemoteOpenDoorStatusListener onRemoteOpenDoorStatusListener) {
        this.onRemoteOpenDoorStatusListener = onRemoteOpenDoorStatusListener;
    }

    /**
     * onFailure can receive null for every argument, and its device id is an empty string when the
     * door had no remote device.
     */
    public interface OnRemoteOpenDoorStatusListener {
        /**
         * 远程开门异常
         *
         * @param deviceUid     设备唯一标识
         * @param doorInforBean 开门信息
         * @param blueDeviceBean 蓝牙相关信息
         */
        void onFailure(String deviceUid, NewDoorInfoBean doorInforBean, DoorDeviceBean blueDeviceBean);

        /**
         * 远程开门成功
         *
         * @param openWay       OpenWay类型
         * @param deviceUid     设备唯一标识
         * @param doorInforBean 开门信息
         * @param blueDeviceBean 蓝牙相关信息
         */
        void onSuccess(int openWay, String deviceUid, NewDoorInfoBean doorInforBean, DoorDeviceBean blueDeviceBean);
    }

    /**
     * Ways of opening reported through onSuccess; this class only passes REMOTE, even when the
     * door was opened over Bluetooth.
     */
    public static class OpenWay {
        public final static int REMOTE = 1;
        public final static int BEACON = 2;
        public final static int SHAKE = 3;
    }
}
