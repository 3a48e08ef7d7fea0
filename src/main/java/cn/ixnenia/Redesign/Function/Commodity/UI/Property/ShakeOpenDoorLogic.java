/*
 * Turns a shake gesture into a Bluetooth door-open attempt. onShake screens the request: the app
 * must be in the foreground, Bluetooth checks must pass, MiaoDouManager must be initialised and no
 * attempt may be running. openDoors then loads the user's door list and registers a one-shot
 * Observer on MiaoDouManager. openAllDoor builds a virtual key for every non-NFC device and hands
 * the list to MiaodouKeyAgent. The observer logs the result against the device matched by lock
 * name, posts a RedPacketEvent on success and clears isOpening, which otherwise only onFailed or a
 * missing login clears.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.rxbus.RXEvent.RedPacketEvent;
import cn.ixnenia.url.HttpUrl;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.KeyMsgBean;
import com.dalverix.door.activity.entity.NewDoorGroupBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorInfoResp;
import com.dalverix.door.activity.model.DoorInfoProvider;
import com.dalverix.door.beaconlogic.OpenDoorRelativeNetInterface;
import com.dalverix.door.log.entity.DoorLog;
import com.android.volley.VolleyError;
import com.beacon_sdk.util.BeaconUtils;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalretec.miaodou.sdk.MiaodouKeyAgent;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShakeOpenDoorLogic implements ShakeListener.OnShakeListener {
    private static final String TAG = ShakeOpenDoorLogic.class.getSimpleName();
    private final Activity activity;
    /**
     * Guard against overlapping attempts: set in onShake before the door list loads, cleared by
     * the result observer, by onFailed, or when there is no login token.
     */
    private boolean isOpening;
    private ShakeListener mShakeListener;
    int ind;
    public ShakeOpenDoorLogic(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before unInit, which dereferences mShakeListener without a null check.
     */
    public void init() {
        mShakeListener = new ShakeListener(activity);
        mShakeListener.start();
        mShakeListener.setOnShakeListener(this);
    }
    public void unInit() {
        mShakeListener.stop();
        mShakeListener = null;
    }


    @Override
    public void onShake() {
        Log.e(TAG,"onShake");
        // Checked first so a shake in the background or without usable Bluetooth does nothing and
        // leaves isOpening untouched.
        if (isAppIsInBackground() ||
                BeaconUtils.checkIfNeedSendOpenBluetoothNotification(activity, R.mipmap.beacon_lib_icon)) {
            return;
        }
        // A shake that finds the manager uninitialised only starts initialisation and is consumed;
        // the user has to shake again to open.
        if (!MiaoDouManager.getInstance(activity).isInit()) {
            MiaoDouManager.getInstance(activity).init(activity);
            return;
        }

        if (isOpening) {
            return;
        }
        Log.e(TAG,"opening..!");
        // Set before the asynchronous load, so shakes arriving while the list loads or doors open
        // are dropped at the check above.
        isOpening = true;
        String edition = (String) SPCache.manager(LehomeApplication.getAppContext()).get("edition");
        // Doors are opened only when the cached "edition" value is not "pro"; a missing value also
        // opens.
        if (!"pro".equals(edition)) {
            openDoors();
        }
    }

    public void openDoors() {
        final DoorInfoProvider doorInfoProvider = new DoorInfoProvider(activity);
        String userId = SharedPreferencesUtil.getInstance(activity).getPhone();
        String token = SharedPreferencesUtil.getInstance(activity).getToken();
        // Only the token decides whether the user is logged in; the phone number read above is the
        // id passed to loadDoorList.
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(activity, "未登录，无法使用摇一摇", Toast.LENGTH_SHORT).show();
            isOpening = false;
            return;
        }
        doorInfoProvider.loadDoorList(userId, new DoorInfoProvider.OnLoadDoorListListener() {
            boolean isStart = false;

            @Override
            public void onSuccess(boolean isLocal, NewDoorInfoResp result) {
                // One-element array so the anonymous observer below can assign to it even though
                // the variable itself is final.
                final NewDoorInfoBean[] infoBean = new NewDoorInfoBean[1];
                try {
                    if (activity.isFinishing()) {
                        return;
                    }
                    isStart = true;
                    final ArrayList<NewDoorInfoBean> data = result.getData();
                    // Exceptions thrown in this block reach the catch at the bottom, which routes
                    // them to onFailed so isOpening is cleared.
                    if (data == null || data.isEmpty()) {
                        throw new Exception("摇一摇门禁信息为空");
                    }
                    if (!MiaoDouManager.getInstance(activity).isInit()) {
                        throw new Exception("摇一摇服务已停止，重新打开app再试。");
                    }
                    final Observer observer = new Observer() {
                        @Override
                        public void update(Observable o, Object arg) {
                            // Removes itself before doing anything else, so this observer handles
                            // exactly one open result.
                            MiaoDouManager.getInstance(activity).deleteObserver(this);
                            MiaoDouManager.MiaoDouOpenDoorResult miaoDouOpenDoorResult = (MiaoDouManager.MiaoDouOpenDoorResult) arg;
                            boolean success = miaoDouOpenDoorResult.isSuccess;

                            // 上传蓝牙数据相关网络接口
                            if (miaoDouOpenDoorResult != null && miaoDouOpenDoorResult.virtualKey != null) {
                                // A non-null result holds two entries: index 0 is the
                                // NewDoorInfoBean and index 1 is the DoorDeviceBean whose key has
                                // this lock name.
                                List list = findDoorDeviceBeanByLockName(data, miaoDouOpenDoorResult.virtualKey.name);
                                NewDoorInfoBean newDoorInfoBean = null;
                                DoorDeviceBean doorDeviceBean = null;
                                if (list != null && list.size() > 0) {
                                     newDoorInfoBean = (NewDoorInfoBean) list.get(0);
                                     doorDeviceBean = (DoorDeviceBean) list.get(1);
                                }
                                if (doorDeviceBean != null) {
                                    Log.i(TAG, "doorDeviceBean uid:" + doorDeviceBean.getDeviceUid() + " miaoDouOpenDoorResult.isSuccess:" + miaoDouOpenDoorResult.isSuccess);
                                    DoorLog doorLog = new DoorLog();
                                    String doorListJson = SPCache.manager(activity).get("doorList");
                                    // The cached community id is the default; the scan below
                                    // replaces it with the area id of a cached group that lists a
                                    // device with the same deviceId.
                                    String communityExtId = SPCache.manager(activity).get("CommunityExtId");
                                    Type type = new TypeToken<ArrayList<NewDoorGroupBean>>() {
                                    }.getType();
                                    ArrayList<NewDoorGroupBean> allgroups = new ArrayList<>();
                                    try {
                                        allgroups = new Gson().fromJson(doorListJson, type);
                                        if (allgroups != null && allgroups.size() > 0) {
                                            for (NewDoorGroupBean doorGroup : allgroups) {
                                                String doorAreaId = doorGroup.getAreaId();
                                                for (int m = 0; m < doorGroup.getEntranceGuardInfoList().size(); m++) {
                                                    infoBean[0] = doorGroup.getEntranceGuardInfoList().get(m);
                                                    ArrayList<DoorDeviceBean> deviceInfoList = doorGroup.getEntranceGuardInfoList().get(m).getDeviceInfoList();
                                                    for (int n = 0; n < deviceInfoList.size(); n++) {
                                                        if (TextUtils.equals(doorDeviceBean.getDeviceId(), deviceInfoList.get(n).getDeviceId())) {
                                                            communityExtId = doorAreaId;
                                                            // break leaves only the device loop, so the group
                                                            // and entrance loops keep running and the last
                                                            // matching group wins; if groups A and B both list
                                                            // the device, B's area id is used.
                                                            break;
                                                        }

                                                    }
                                                }
                                            }

                                        }
                                    } catch (Exception e) {

                                    }
                                    doorLog.setCommunityId(communityExtId);
                                    doorLog.setUserId(SPCache.manager(activity).getInt("userId"));
                                    doorLog.setDeviceId(doorDeviceBean.getDeviceId());
                                    doorLog.setDeviceUid(doorDeviceBean.getDeviceUid());
                                    doorLog.setType("BLUE_TOOTH");
                                    // The log is written for both outcomes; only the status string
                                    // records whether the door opened.
                                    doorLog.setStatus(miaoDouOpenDoorResult.isSuccess ? "Success" : "Failed");
                                    doorLog.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
                                    OpenDoorRelativeNetInterface.sendOpenDoorLog(activity, HttpUrl.writeDoorLog(), doorLog, newDoorInfoBean, doorDeviceBean);
                                }
                            }

                            if (miaoDouOpenDoorResult.isSuccess) {
                                // Repeats the lock-name lookup so the event carries the device id
                                // of the door that actually opened.
                                List doorDeviceBeans = findDoorDeviceBeanByLockName(data, miaoDouOpenDoorResult.virtualKey.name);
                                NewDoorInfoBean newDoorInfoBean = null;
                                DoorDeviceBean doorDeviceBean = null;
                                if (doorDeviceBeans != null && doorDeviceBeans.size() > 0) {
                                    newDoorInfoBean = (NewDoorInfoBean) doorDeviceBeans.get(0);
                                    doorDeviceBean = (DoorDeviceBean) doorDeviceBeans.get(1);
                                }
                                if (doorDeviceBean != null) {
                                    EventBus.getDefault().post(new RedPacketEvent(doorDeviceBean.getDeviceId()));
                                }
                            }
                            // Cleared whatever the result, so the next shake can start a new
                            // attempt.
                            isOpening = false;
                        }
                    };
                    // Registered before keys are handed over so the result is not missed; if
                    // openAllDoor throws, the observer is removed and the rethrown error reaches
                    // onFailed.
                    MiaoDouManager.getInstance(activity).addObserver(observer);
                    try {
                        openAllDoor(data);
                    } catch (Exception e) {
                        MiaoDouManager.getInstance(activity).deleteObserver(observer);
                        throw e;
                    }
                } catch (Exception e) {
                    onFailed(new VolleyError(e.getMessage()));

                }
            }

            @Override
            public void onFailed(VolleyError error) {
                // Also reached through the catch in onSuccess, so every failure there ends with
                // isOpening cleared.
                isOpening = false;
                Log.e(TAG,"get door info failed");
            }
        });

    }

    /**
     * 根据锁名在list<NewDoorInfoBean>中找到NewDoorInfoBean及其DoorDeviceBean
     *
     * @return [NewDoorInfoBean, DoorDeviceBean]，找不到时为null
     */
    private List findDoorDeviceBeanByLockName(ArrayList<NewDoorInfoBean> list, String keyName) {
        // Doors are searched in list order and devices in each door's order; the first device
        // whose key has a non-empty lock name equal to keyName is returned. Devices without a
        // KeyMsgBean are skipped, and an empty list or no match gives null.
        List result = new ArrayList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (NewDoorInfoBean item : list) {
            ArrayList<DoorDeviceBean> deviceInfoList = item.getDeviceInfoList();
            for (DoorDeviceBean bean : deviceInfoList) {
                KeyMsgBean keyMsgBean = bean.getKeyMsgBean();
                if (keyMsgBean == null) {
                    continue;
                }
                String lock_name = keyMsgBean.getLock_name();
                if (!TextUtils.isEmpty(lock_name) && lock_name.equals(keyName)) {
                    result.add(item);
                    result.add(bean);
                    return result;
                }
            }
        }
        return null;
    }


    private void openAllDoor(ArrayList<NewDoorInfoBean> dataList) throws Exception {
        ArrayList<MDVirtualKey> mdVirtualKeyList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            NewDoorInfoBean bean = dataList.get(i);
            // Sets OPEN_ING on each door's status, e.g. 1 becomes 257; OR makes repeated shakes
            // leave it unchanged.
            int status = bean.getStatus() | NewDoorInfoBean.OPEN_ING;
            bean.setStatus(status);
            for (DoorDeviceBean deviceBean : bean.getDeviceInfoList()) {
                // NFC devices get no Bluetooth key.
                if ("NFC".equals(deviceBean.getDeviceType())) {
                    continue;
                }
                MDVirtualKey mdktVirtualKey = buildKey(deviceBean);
                // buildKey returns null for a device whose key data cannot be used, so that device
                // is left out instead of failing the whole call.
                if (mdktVirtualKey != null) {
                    mdVirtualKeyList.add(mdktVirtualKey);
                }
            }
        }
        // Throwing here sends the empty case to onFailed through openDoors' catch, which also
        // removes the observer.
        if (mdVirtualKeyList.isEmpty()) {
            throw new Exception("没有摇一摇开门钥匙");
        }
        // Replaces the SDK's static key list on every call, so keys from an earlier shake do not
        // carry over.
        MiaodouKeyAgent.keyList = mdVirtualKeyList;
    }

    /**
     * The device's blueToothKey must be a JSON object whose "msg" field is a string holding a JSON
     * array of KeyMsgBean; only the first entry is used, and the same four values are passed to
     * openDoor and then to makeVirtualKey.
     */
    private MDVirtualKey buildKey(DoorDeviceBean doorDeviceBean) {

        try {
            String blueToothKey = doorDeviceBean.getBlueToothKey();

            JSONObject jsonObject = new JSONObject(blueToothKey);
            String msgJson = jsonObject.getString("msg");

            List<KeyMsgBean> keyBeanList = new Gson().fromJson(msgJson, new TypeToken<ArrayList<KeyMsgBean>>() {
            }.getType());
            // An empty array is turned into an exception so the catch below logs it and the method
            // returns null, as it does for a null key, malformed JSON or a missing "msg" field.
            if (keyBeanList.isEmpty()) {
                throw new Exception("key bean list is red_left_empty.");
            }
            String userId = keyBeanList.get(0).getUser_id();
            String keyname = keyBeanList.get(0).getLock_name();
            String community = keyBeanList.get(0).getCommunity();
            String keyId = keyBeanList.get(0).getLock_id();

            Log.e(TAG, " keyname:" + keyname + " userId:" + userId + " community:" + community + " keyId:" + keyId);
            MiaodouKeyAgent.openDoor(activity, userId, keyname, community, keyId);

            return MiaodouKeyAgent.makeVirtualKey(activity, userId, keyname, community, keyId);
        } catch (Exception e) {
            Log.e(TAG, "buildKey:" + e.getMessage());
        }
        return null;
    }

    /**
     * 当前app程序是否在后台运行
     *
     * @return true：在后台，否则，在前台
     */
    private boolean isAppIsInBackground() {
        // Starts from true, so the app counts as in the background unless one of the checks below
        // finds it in front.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInBackground = true;
        // From API 21 on, scans running processes for one with foreground importance whose package
        // list contains this package; on older releases, compares the package of the top activity
        // in the most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
                if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String name : app.pkgList) {
                        if (name.equals(activity.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            if (!taskInfos.isEmpty() && taskInfos.get(0).topActivity.getPackageName().equals(activity.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

}
