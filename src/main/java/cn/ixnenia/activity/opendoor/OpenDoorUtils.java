/*
 * Opens nearby beacon doors in the background and then reports each attempt and looks for a red
 * packet. One singleton instance holds the door sound player and a single task dispatcher. The
 * private oneKeyOpenDoor loads the stored beacon keys off the main thread and passes them to
 * openDoor. openDoor checks the device and queues an AccessControlTask. When the task finishes,
 * its listener plays the sound, posts a RedPacketEvent, uploads a log through sendLog and calls
 * oneKeyOpenDoorGetRedPackage. Both of those methods look up the scanned device in the "doorList"
 * JSON cached by SPCache to choose the community id they send.
 */
package cn.ixnenia.activity.opendoor;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.redpackage.RedPackageUtil;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.rxbus.RXEvent.RedPacketEvent;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorGroupBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.beaconlogic.BeaconKeyProvider;
import com.dalverix.door.beaconlogic.ConstanceLib;
import com.dalverix.door.beaconlogic.OpenDoorRelativeNetInterface;
import com.dalverix.door.log.UMengAccessControlLog;
import com.dalverix.door.log.entity.DoorLog;
import com.beacon_sdk.BeaconKey;
import com.beacon_sdk.core.AccessControlTask;
import com.beacon_sdk.core.Task;
import com.beacon_sdk.core.TaskDispatcher;
import com.beacon_sdk.util.BeaconUtils;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class OpenDoorUtils {
    /**
     * Sound played on a successful open; it is rebuilt on every oneKeyOpenDoor call and read later
     * by the task listener.
     */
    MediaPlayer player;
    /**
     * Stays null until the first openDoor call gets past its checks, then lives as long as the
     * singleton.
     */
    private TaskDispatcher taskDispatcher;

    private OpenDoorUtils() {
    }

    /**
     * The holder class is only initialised on the first call, so the instance is created lazily,
     * and JVM class initialisation makes that creation happen once even across threads.
     */
    public static OpenDoorUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Refills the caller's keyList with every stored key and hands it to openDoor, so the list
     * passed in is cleared and then owned by this flow.
     */
    private void oneKeyOpenDoor(Context context, List<BeaconKey> keyList) {
        // Releasing the previous player first stops each call from leaking a native MediaPlayer.
        if (player != null) player.release();
        player = MediaPlayer.create(context, R.raw.opendoorsound);
        if (!keyList.isEmpty()) keyList.clear();
        // The key query runs on the io scheduler and its result arrives on the main thread, so
        // openDoor and the dispatcher setup always run on the main thread.
        BeaconKeyProvider.queryAll(context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beaconKeys -> {
                    // A null or empty result stops here quietly; openDoor's "has no beacon keys"
                    // report is only reached if the list is empty some other way.
                    if (beaconKeys == null || beaconKeys.isEmpty()) {
                        return;
                    }
                    keyList.addAll(beaconKeys);
                    openDoor(context, keyList);
                });
    }

    /**
     * 打徐开门回调监听
     */
    private void openDoor(Context context, final List<BeaconKey> keyList) {
        // Bluetooth LE APIs first appear at API 18 (JELLY_BEAN_MR2), so older devices return
        // without trying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        // If either check fails, the method reports an error to analytics and returns before any
        // key is scanned.
        if (!BeaconUtils.hasBeaconFeature(context) || BeaconUtils.checkIfNeedSendOpenBluetoothNotification(context, R.mipmap.beacon_lib_icon)) {
            MobclickAgent.reportError(context, "lehomeActivity no ibeacon feature or has not open ");
            return;
        }

        if (keyList.isEmpty()) {
            MobclickAgent.reportError(context, "has no beacon keys");
            return;
        }
        // Sets a static flag shared with the beacon library; nothing in this class sets it back to
        // false.
        ConstanceLib.SMART_OPENDOOR_UPLOG = true;

        // The task keeps a reference to keyList itself, so clearing that list later (as
        // oneKeyOpenDoor does) also changes the keys the task sees.
        AccessControlTask task = new AccessControlTask(context, keyList, "scan_tag");
        task.setOnTaskDoneListener(new Task.OnTaskDoneListener() {
                    @Override
                    public void onTaskDone(Task.Response response) {
                        // On success the sound plays before the null check, so a success with no
                        // key still plays the sound but skips the event, log and red packet.
                        if (response.isSuc) {
                            player.start();
                            if (response.arg == null) return;
                            EventBus.getDefault().post(new RedPacketEvent(((BeaconKey) response.arg).getDeviceId()));
                            //开门成功 日志
                            sendLog(context, (BeaconKey) response.arg, "Success");
                            //跳转红包
                            oneKeyOpenDoorGetRedPackage(context, (BeaconKey) response.arg);
                        } else {
                            // String concatenation prints "null" when no key came back; after that
                            // the method returns without uploading a log.
                            UMengAccessControlLog.reportLog(context, "failed to open door in background. beaconKey-->" + response.arg);
                            if (response.arg == null) return;
                            //开门失败 日志
                            sendLog(context, (BeaconKey) response.arg, "Failed");
                        }
                    }
                });
        // The dispatcher runs the task on its worker thread; it is made once and kept with this
        // instance.
        if (taskDispatcher == null) {
            taskDispatcher = new TaskDispatcher(context.getApplicationContext());
            taskDispatcher.start();
        }
        // A task the dispatcher already holds is not queued twice, so repeated calls while a scan
        // is pending do not stack up.
        taskDispatcher.addIfNotExist(task);
    }

    /**
     * 开门后领取红包
     */
    public void oneKeyOpenDoorGetRedPackage(Context context, BeaconKey beaconKey) {
        String communityId = SPCache.manager(context).get("CommunityExtId");
        String doorListData = SPCache.manager(context).get("doorList");
        Type listType = new TypeToken<ArrayList<NewDoorGroupBean>>() {
        }.getType();
        ArrayList<NewDoorGroupBean> groupBeans = new ArrayList<>();
        try {
            // Gson returns null for a missing or empty cache string, which the size check below
            // handles; malformed JSON throws into the empty catch.
            groupBeans = new Gson().fromJson(doorListData, listType);
            if (groupBeans != null && groupBeans.size() > 0) {
                for (NewDoorGroupBean newDoorGroupBean : groupBeans) {
                    ArrayList<NewDoorInfoBean> infoBeanList = newDoorGroupBean.getEntranceGuardInfoList();
                    if (infoBeanList == null) continue;
                    for (int i = 0; i < infoBeanList.size(); i++) {
                        NewDoorInfoBean newDoorInfoBean = infoBeanList.get(i);
                        ArrayList<DoorDeviceBean> deviceBeanList = newDoorInfoBean.getDeviceInfoList();
                        if (deviceBeanList == null) continue;
                        for (int k = 0; k < deviceBeanList.size(); k++) {
                            // break only leaves the device loop, so the group and door loops keep
                            // going and a later match overwrites communityId; the last match wins.
                            if (beaconKey.deviceId.equals(deviceBeanList.get(k).getDeviceId())) {
                                communityId = newDoorInfoBean.getBelongCellId();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Called even when nothing matched or parsing failed, and then the cached community id is
        // used.
        RedPackageUtil.getInstance().openDoorGetRedPackage(context, "OPEN_DOOR", communityId);
    }

    /**
     * 发送日志
     */
    private void sendLog(Context context, BeaconKey beaconKey, String status) {
        // The stored last-send time is passed through unchanged to sendOpenDoorLog.
        String lastTimeKey = SPCache.manager(context).get("SEND_LAST_OPEN_DOOR_TIME");
        String communityId = SPCache.manager(context).get("CommunityExtId");
        //根据扫描到的monitor找到相对应的communityId
        String doorListData = SPCache.manager(context).get("doorList");
        Type listType = new TypeToken<ArrayList<NewDoorGroupBean>>() {
        }.getType();
        ArrayList<NewDoorGroupBean> groupBeans = new ArrayList<>();
        try {
            groupBeans = new Gson().fromJson(doorListData, listType);
            if (groupBeans != null && groupBeans.size() > 0) {
                for (NewDoorGroupBean groupBean : groupBeans) {
                    String areaId = groupBean.getAreaId();
                    if (groupBean.getEntranceGuardInfoList() == null) continue;
                    for (int i = 0; i < groupBean.getEntranceGuardInfoList().size(); i++) {
                        NewDoorInfoBean infoBean = groupBean.getEntranceGuardInfoList().get(i);
                        // Unlike the red-packet lookup, this loop skips null door entries instead
                        // of letting the exception end the search.
                        if (infoBean == null) continue;
                        ArrayList<DoorDeviceBean> deviceBeans = infoBean.getDeviceInfoList();
                        if (deviceBeans == null) continue;
                        for (int j = 0; j < deviceBeans.size(); j++) {
                            //扫描到的设备ID
                            DoorDeviceBean devideBean = deviceBeans.get(j);
                            if (beaconKey.deviceId.equals(devideBean.getDeviceId())) {
                                communityId = areaId;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // The device bean carries only the uid, and the door bean only the status and time; they
        // go beside the full DoorLog in the upload call.
        DoorDeviceBean doorDeviceBean = new DoorDeviceBean();
        doorDeviceBean.setDeviceUid(beaconKey.getDeviceUid());

        NewDoorInfoBean newDoorInfoBean = new NewDoorInfoBean();
        newDoorInfoBean.setOpenStatus(status);
        newDoorInfoBean.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));

        DoorLog doorLog = new DoorLog();
        doorLog.setCommunityId(communityId);
        doorLog.setUserId(beaconKey.getUserId());
        doorLog.setDeviceId(beaconKey.getDeviceId());
        doorLog.setDeviceUid(beaconKey.getDeviceUid());
        doorLog.setType("BLUE_TOOTH");
        doorLog.setStatus(status);
        doorLog.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
        // The status argument ("Success" or "Failed") is written into both the door bean and the
        // log.
        OpenDoorRelativeNetInterface.sendOpenDoorLog(context, lastTimeKey, doorLog, newDoorInfoBean, doorDeviceBean);

    }

    private static class SingletonHolder {
        private static final OpenDoorUtils INSTANCE = new OpenDoorUtils();
    }
}
