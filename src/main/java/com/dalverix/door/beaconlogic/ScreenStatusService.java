/*
 * Runs a long-lived service that opens doors through Bluetooth beacon keys when the screen turns
 * on, and lets bound clients queue door opens and hear the results. onCreate shows a foreground
 * notification, loads keys from BeaconKeyProvider into a shared synchronized list, reloads that
 * list whenever the provider's URI changes, starts a TaskDispatcher and registers a screen-state
 * receiver. Screen-on events and binder calls both queue AccessControlTask objects on the
 * dispatcher, and the dispatcher reports every finished task to the registered remote callbacks.
 * Screen-on tasks also play a sound, upload a door log and send broadcasts. onDestroy undoes these
 * registrations on the same API levels and sends an in-package broadcast.
 */
package com.dalverix.door.beaconlogic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.dalverix.door.IBeaconCallback;
import com.dalverix.door.IScreenStatusService;
import com.dalverix.door.R;
import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorGroupBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.model.ScreenLightBean;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScreenStatusService extends Service implements ScreenStateReceiver.ScreenStateListener, TaskDispatcher
        .TaskDispatcherListener {
    private static final String TAG = ScreenStatusService.class.getSimpleName();
    /**
     * Notification id for the API ≤ M path, where onCreate and InnerWorkService both call
     * startForeground with an empty Notification under this same id.
     */
    private static final int HASH_CODE = 538315042;
    /**
     * CHANNEL_ID_NAME is both the O+ channel's visible name and the first part of the foreground
     * notification's title.
     */
    public static final String CHANNEL_ID_STRING = "service_02";
    public static final String CHANNEL_ID_NAME = "亮屏";
    /**
     * Id of the O+ foreground notification posted by startForeground(), kept apart from HASH_CODE.
     */
    public static final int NOTIFICATION_ID = 0x02;
    /* 与 Context.RECEIVER_NOT_EXPORTED 取值一致，API 33 起生效 */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Set only on API ≥ 18. It is reset to null on unregister, so unRegisterScreenStateReceiver
     * can be called again without effect.
     */
    private ScreenStateReceiver mScreenStateReceiver;
    /**
     * Keys used by screen-on opens and by opendoorByTotal. The list itself is handed to
     * AccessControlTask. It is synchronized because binder threads read it while refreshBeaconKey
     * clears and refills it on the main thread.
     */
    private final List<BeaconKey> beaconKeys = Collections.synchronizedList(new ArrayList<BeaconKey>());
    /**
     * SPCache key of the bright-screen setting. openDoor returns at once unless it reads true, and
     * the default is false.
     */
    public static final String BRIGHT_SCREEN_SWITCH = "BRIGHT_SCREEN_SWITCH";

    /**
     * The Handler takes the looper of the thread that builds the service, which is the main
     * thread. Any change at or below BEACON_URI reloads the whole key list, because the observer
     * is registered for descendants.
     */
    public final ContentObserver beaconKeyObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Log.i(TAG, "beaconKeyObserver---> selfChange:" + selfChange);
            refreshBeaconKey();
        }
    };
    /**
     * Static, so it outlives one service instance within the process. onDestroy clears it, so the
     * next instance reads the token from SPCache again.
     */
    private static String cacheToken = null;
    private ContentResolver contentResolver;
    private TaskDispatcher taskDispatcher;
    private BeaconKey mBeaconKey;
    /**
     * RemoteCallbackList drops callbacks whose client process dies. kill() in onDestroy
     * unregisters all of them.
     */
    private RemoteCallbackList<IBeaconCallback> remoteCallbackList=new RemoteCallbackList<>();

    //此处为服务通知观察者，只负责将事件通知给观察者
    @Override
    public void onAnyTaskDone(Task task, Task.Response response) {
        callBackToClients(response);
    }

    /**
     * beginBroadcast takes a snapshot of the registered callbacks and must be paired with
     * finishBroadcast. A RemoteException from one client is only printed, so the remaining clients
     * still get the result. response.arg is cast to BeaconKey, so every dispatched task has to put
     * a BeaconKey or null there.
     */
    private void callBackToClients(Task.Response response) {
        int N = remoteCallbackList.beginBroadcast();

        for (int i = 0; i < N; i++) {
            IBeaconCallback broadcastItem = remoteCallbackList.getBroadcastItem(i);
            try {
                if (response.isSuc) {
                    broadcastItem.onSuccess((BeaconKey) response.arg);
                } else {
                    broadcastItem.onFailure((BeaconKey) response.arg);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        remoteCallbackList.finishBroadcast();
    }

    /**
     * Tags that group tasks on the dispatcher. SINGLE_TAG marks one key from opendoor. TOTAL_TAG
     * marks the full key list, from opendoorByTotal and from screen-on opens. cancelWithTag
     * cancels by these values.
     */
    public static class TaskTag{
        public static final String SINGLE_TAG="pick_tag";
        public static final String TOTAL_TAG="scan_tag";
    }


    /**
     * One binder is shared by all clients. Its methods run on binder threads, so queueing and the
     * idle check are posted to the main looper, where the dispatcher is created and fed.
     */
    private final IScreenStatusService.Stub mBinder = new IScreenStatusService.Stub() {


        @Override
        public void opendoor(BeaconKey beaconKey) throws RemoteException {
            // Below API 18, onCreate never builds taskDispatcher, so the guard returns before any
            // task is queued.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;
            mBeaconKey = beaconKey;
            // Arrays.asList wraps the single key as a fixed one-element list.
            addTaskQueue(Arrays.asList(mBeaconKey), TaskTag.SINGLE_TAG);
        }

        @Override
        public void opendoorByTotal() throws RemoteException {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;
            // Passes the shared list, so the task gets whatever refreshBeaconKey has loaded when
            // the task runs.
            addTaskQueue(beaconKeys, TaskTag.TOTAL_TAG);
        }

        @Override
        public boolean isIdle() throws RemoteException {
            // One-element arrays let the main-thread runnable write values that the waiting binder
            // thread reads after it wakes.
            final boolean[] aBoolean = new boolean[1];
            final boolean[] done = new boolean[1];
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Idle means the dispatcher holds no AccessControlTask under any tag.
                    aBoolean[0] = !taskDispatcher.isExistTask(AccessControlTask.class);
                    // Inside the Stub, mBinder and the `this` used by the wait below are the same
                    // object, so this notify wakes that wait. done is set under the lock, and the
                    // while loop checks it again, so a notify that comes before wait() starts is
                    // not lost.
                    synchronized (mBinder) {
                        done[0] = true;
                        mBinder.notify();
                    }
                }
            });
            // Blocks the calling binder thread until the main thread has answered. An interrupt
            // ends the wait early and returns the current aBoolean, which is false if nothing has
            // written it yet.
            synchronized (this) {
                try {
                    while (!done[0]) wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return aBoolean[0];

        }

        @Override
        public void cancelWithTag(String tag) throws RemoteException {
            taskDispatcher.cancelAll(tag);
        }

        @Override
        public void registerCallBack(IBeaconCallback iBeaconCallback) throws RemoteException {
            remoteCallbackList.register(iBeaconCallback);
        }

        @Override
        public void unregisterCallBack(IBeaconCallback iBeaconCallback) throws RemoteException {
            remoteCallbackList.unregister(iBeaconCallback);
        }

        // Tasks are built and added on the main looper, the same thread openDoor uses for the
        // dispatcher.
        private void addTaskQueue(final List<BeaconKey> targetBeaconKeys, final String tag) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    taskDispatcher.add(new AccessControlTask(ScreenStatusService.this, targetBeaconKeys, tag));
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind func!");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "ScreenStatusService onCreate");
        // Runs first because StartUpBroadReceiver uses startForegroundService on O+, and that
        // requires the service to call startForeground soon after it starts.
        startForeground();
        // One player per service instance. It is replayed on each successful screen-on open and
        // released in onDestroy.
        player = MediaPlayer.create(this, R.raw.opendoorsound);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {/*兼容性升级判定*/
            contentResolver = getContentResolver();
            contentResolver.registerContentObserver(BeaconKeyProvider.BEACON_URI, true, beaconKeyObserver);
            taskDispatcher = new TaskDispatcher(this);
            taskDispatcher.setTaskDispatcherListener(this);
            /*开启分发任务处理器*/
            taskDispatcher.start();
            // First load of the keys. Later loads come from beaconKeyObserver.
            refreshBeaconKey();
            /*注册屏幕状态广播*/
            registerScreenStateReceiver();
        }
        // On API 18 to 23, the service goes foreground with an empty Notification under HASH_CODE
        // and then starts InnerWorkService, which does the same under the same id and stops
        // itself.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {/*兼容性升级判定*/
            //以空Notification将Service设置为前台服务
            startForeground(HASH_CODE, new Notification());
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){startService(new Intent(this, InnerWorkService.class));}
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Listens for the system SCREEN_ON and SCREEN_OFF actions and the custom actionScreenOnFake
     * action, with the highest usual priority, 1000.
     */
    private void registerScreenStateReceiver() {
        mScreenStateReceiver = new ScreenStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("actionScreenOnFake");
        intentFilter.setPriority(1000);
        // Only system broadcasts and the app's own broadcasts, such as actionScreenOnFake, can
        // reach a not-exported receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScreenStateReceiver, intentFilter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScreenStateReceiver, intentFilter);
        }
        mScreenStateReceiver.setScreenStateListener(this);
    }

    private void unRegisterScreenStateReceiver() {
        // Returns early below API 18, where nothing was registered, and on a second call.
        if (null == mScreenStateReceiver) return;
        mScreenStateReceiver.setScreenStateListener(null);
        unregisterReceiver(mScreenStateReceiver);
        mScreenStateReceiver = null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e(TAG, "onTaskRemoved");
        // When the app's task is removed from recents, the service starts itself again.
        Intent innerIntent = new Intent(this, ScreenStatusService.class);
        startService(innerIntent);
    }


    MediaPlayer player;

    /**
     * The clear happens at once, but the reload finishes later on the main thread. Until the
     * reload finishes the list is empty, and an openDoor in that gap stops with "has no beacon
     * keys".
     */
    private void refreshBeaconKey() {
        if (!beaconKeys.isEmpty()) beaconKeys.clear();
        BeaconKeyProvider.queryAll(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BeaconKey>>() {
                    @Override
                    public void accept(List<BeaconKey> beaconKeyList) throws Exception {
                        // A null or empty result leaves the list empty, so screen-on opens stop
                        // until the provider changes again.
                        if (null == beaconKeyList || beaconKeyList.isEmpty()) return;
                        beaconKeys.addAll(beaconKeyList);
                    }
                });
    }

    @Override
    public void screenOff() {
        Log.i(TAG, "screenOff");
    }

    @Override
    public void screenOn() {
        // The token is read from SPCache only while the static cache is empty. With no token,
        // screen-on does nothing.
        if (TextUtils.isEmpty(cacheToken)) cacheToken = SPCache.manager(getApplicationContext()).get("TOKEN");
        Log.i(TAG, "screenOff   token  " + (TextUtils.isEmpty(cacheToken) ? "empty" : "present"));
        if (TextUtils.isEmpty(cacheToken)) {
            return;
        }
        openDoor();
    }

    @Override
    public void fakeScreenOn() {
        // The fake screen-on skips the token check and goes straight to openDoor's own checks.
        openDoor();
    }

    /**
     * Only the failure path calls this. The result, the open type and the device id go into
     * SPCache rather than into intent extras, so receivers of com.sqbj.screenlight must read them
     * from there.
     */
    private void sendIntent(String result, String deviceId) {
        ScreenLightBean screenLightBean = new ScreenLightBean();
        screenLightBean.setDeviceId(deviceId);
        screenLightBean.setResult(result);
        screenLightBean.setDoorOpenType("PhoneLighting");
        Intent intent = new Intent();
        intent.setAction("com.sqbj.screenlight");
        SPCache.manager(this).save("result",result);
        SPCache.manager(this).save("openDoorType","PhoneLighting");
        SPCache.manager(this).save("deviceId",deviceId);
        this.sendBroadcast(intent);
    }

    /**
     * 开门
     */
    private void openDoor() {
        // The checks run in this order: the user setting, the API level, beacon support and
        // Bluetooth, then the presence of keys. Each failing check stops the open.
        if (!SPCache.manager(this).getBoolean(BRIGHT_SCREEN_SWITCH, false)) {
            Log.i(TAG, "the bright-screen switch is disable");
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;
        // Continues only when the device has the beacon feature and no open-Bluetooth notification
        // was needed.
        if (!(BeaconUtils.hasBeaconFeature(this) && !BeaconUtils.checkIfNeedSendOpenBluetoothNotification(this,
                R.mipmap.beacon_lib_icon))) {/*无iBeacon功能或蓝牙未开启*/
            MobclickAgent.reportError(this, "no ibeacon feature or has not open ");
            return;
        }
        if (beaconKeys.isEmpty()) {
            Log.i(TAG, "has no beacon keys");
            MobclickAgent.reportError(this, "has no beacon keys");
            return;
        }

        ConstanceLib.SMART_OPENDOOR_UPLOG =true;
        // Uses the same TOTAL_TAG as opendoorByTotal, over the whole shared key list.
        AccessControlTask accessControlTask = new AccessControlTask(this, beaconKeys, TaskTag.TOTAL_TAG);
        accessControlTask.setOnTaskDoneListener(new Task.OnTaskDoneListener() {
            @Override
            public void onTaskDone(Task.Response response) {
                String edition = SPCache.manager(getApplicationContext()).get("edition");
                if (response.isSuc) {
                    player.start();//播放成功的提示音
                    // The stored AreaId is the fallback when no cached door list matches.
                    String nowAreaId=SPCache.manager(ScreenStatusService.this).get("AreaId");
                    String userId=SPCache.manager(ScreenStatusService.this).get("userId");
                    // doorList is JSON for a list of groups, and each group holds entrance guards
                    // that hold devices. The triple loop takes the area of any device whose id
                    // equals the opened key's id. There is no break, so the last match wins: a
                    // device listed under areas A1 then A2 gives A2. Any exception is swallowed
                    // and leaves the id found so far.
                    String doorData = SPCache.manager(ScreenStatusService.this).get("doorList");
                    if (!TextUtils.isEmpty(doorData)) {
                        Type listType = new TypeToken<ArrayList<NewDoorGroupBean>>() {
                        }.getType();
                        ArrayList<NewDoorGroupBean> tempDoorList = new ArrayList<>();
                        Gson gson = new Gson();
                        try {
                            tempDoorList = gson.fromJson(doorData, listType);
                            if (tempDoorList != null && tempDoorList.size() > 0) {
                                for (int i= 0; i<tempDoorList.size();i++){
                                    String id = tempDoorList.get(i).getAreaId();
                                    String name = tempDoorList.get(i).getAreaName();
                                    ArrayList<NewDoorInfoBean> entranceGuardDeviceInfoListNew = tempDoorList.get
                                            (i).getEntranceGuardInfoList();
                                    for (int j = 0; j < entranceGuardDeviceInfoListNew.size(); j++) {
                                        ArrayList<DoorDeviceBean> deviceInfoList = entranceGuardDeviceInfoListNew
                                                .get(j).getDeviceInfoList();
                                        for (int k = 0; k < deviceInfoList.size(); k++) {
                                            DoorDeviceBean itemData = deviceInfoList.get(k);
                                            if(itemData.getDeviceId().equals(((BeaconKey)response.arg).getDeviceId())){
                                                nowAreaId = id;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception exception) {
                        }
                    }else{
                        nowAreaId = SPCache.manager(ScreenStatusService.this).get("AreaId");
                    }
                    // A success without a key still plays the sound but sends no log, broadcast,
                    // event or vibration.
                    if(null==response.arg){
                        return;
                    }
                    sendLog((BeaconKey) response.arg, "Success");
                    openDoorGetRedPacket(ScreenStatusService.this,nowAreaId);
                    ScreenLightBean screenLightBean = new ScreenLightBean();
                    // Subscribers get an empty ScreenLightBean as a signal that a background open
                    // succeeded.
                    EventBus.getDefault().post(screenLightBean);
                    BeaconUtils.shake(ScreenStatusService.this);
                } else {
                    // A failure broadcast goes out only when the key is known. The report below is
                    // sent for every failure.
                    if (response.arg != null) sendIntent("failed", ((BeaconKey) response.arg).getDeviceId());
                    UMengAccessControlLog.reportLog(ScreenStatusService.this, "failed to open door in " +
                            "background. beaconKey-->" + response.arg);
                    if(null==response.arg){
                        return;
                    }
                    sendLog((BeaconKey) response.arg, "Failed");
                }
            }
        });
        // The returned flag says whether the dispatcher queued the task. It is only logged.
        boolean result = taskDispatcher.addIfNotExist(accessControlTask);
        Log.i(TAG, "task add result:" + String.valueOf(result));
    }


    /**
     * Uses the same door-list search as openDoor, but the fallback is CommunityExtId, and break
     * leaves only the innermost loop, so a later matching area still wins. The upload gets the
     * previously stored SEND_LAST_OPEN_DOOR_TIME together with the new log.
     */
    private void sendLog(BeaconKey beaconKey, String status) {
        DoorDeviceBean doorDeviceBean = new DoorDeviceBean();
        doorDeviceBean.setDeviceUid(beaconKey.getDeviceUid());
        NewDoorInfoBean newDoorInfoBean =  new NewDoorInfoBean();
        newDoorInfoBean.setOpenStatus(status);
        newDoorInfoBean.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
        String lastOpenDoorTime = SPCache.manager(this).get("SEND_LAST_OPEN_DOOR_TIME");
        String edition = SPCache.manager(this).get("CommunityExtId");
        String nowAreaId = edition;
        String doorData = SPCache.manager(this).get("doorList");
        if (!TextUtils.isEmpty(doorData)) {
            Type listType = new TypeToken<ArrayList<NewDoorGroupBean>>() {
            }.getType();
            ArrayList<NewDoorGroupBean> tempDoorList = new ArrayList<>();
            Gson gson = new Gson();
            try {
                tempDoorList = gson.fromJson(doorData, listType);
                if (tempDoorList != null && tempDoorList.size() > 0) {
                    for (int i= 0; i<tempDoorList.size();i++){
                        String id = tempDoorList.get(i).getAreaId();
                        String name = tempDoorList.get(i).getAreaName();
                        ArrayList<NewDoorInfoBean> entranceGuardDeviceInfoListNew = tempDoorList.get(i).getEntranceGuardInfoList();
                        for (int j = 0; j < entranceGuardDeviceInfoListNew.size(); j++) {
                            ArrayList<DoorDeviceBean> deviceInfoList = entranceGuardDeviceInfoListNew.get(j).getDeviceInfoList();
                            for (int k = 0; k < deviceInfoList.size(); k++) {
                                DoorDeviceBean itemData = deviceInfoList.get(k);
                                if(itemData.getDeviceId().equals(beaconKey.getDeviceId())){
                                    nowAreaId = id;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
        DoorLog log = new DoorLog();
        log.setCommunityId(nowAreaId);
        log.setUserId(beaconKey.getUserId());
        log.setDeviceId(beaconKey.getDeviceId());
        // Every log from this service is typed BLUE_TOOTH, whatever the status.
        log.setType("BLUE_TOOTH");
        log.setStatus(status);
        log.setTime(System.currentTimeMillis());
        log.setDeviceUid(beaconKey.getDeviceUid());
        log.setLastOpenDoorTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
        OpenDoorRelativeNetInterface.sendOpenDoorLog(this, lastOpenDoorTime, log,newDoorInfoBean,doorDeviceBean);
    }

    /**
     * Broadcasts the area of a successful background open. areaId may be null when neither SPCache
     * nor the door list supplied one.
     */
    public void openDoorGetRedPacket(Context context,String areaId) {
        Intent intent=new Intent("intent.bright_screen_open_door");
        intent.putExtra("areaId",areaId);
        context.sendBroadcast(intent);
    }

    /**
     * Acts only on O+. Creating a channel that already exists does not change it. Below O nothing
     * is posted here, and onCreate's API ≤ M branch covers those versions.
     */
    void startForeground() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_STRING, CHANNEL_ID_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID_STRING)
                    .setContentTitle(CHANNEL_ID_NAME + "开门" + "(设置已开启)")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.launcher_icon)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        // Clearing the static token makes the next instance read it from SPCache again.
        cacheToken = null;
        // Explicit in-package broadcast sent on every destroy, before the teardown below.
        Intent intent = new Intent("com.daemon.boot.receiver");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        remoteCallbackList.kill();
        // The teardown mirrors onCreate's API ≥ 18 setup. The listener is cleared before quit(),
        // so a task that ends during shutdown is not sent to the killed callback list.
        if (	Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) /*兼容性升级判定*/{
            contentResolver.unregisterContentObserver(beaconKeyObserver);
            contentResolver = null;
            /*移除将事件通知给客户端的通知观察者*/
            taskDispatcher.setTaskDispatcherListener(null);
            /*终结分发任务处理器*/
            taskDispatcher.quit();
            taskDispatcher = null;
            unRegisterScreenStateReceiver();
        }
        if (player != null) player.release();
    }

    /**
     * {@link InnerWorkService}是一个内部而且短暂的服务<br>
     * 用于兼容低版本的情况下隐藏前台服务的Notification<br>
     * 该服务只做前台服务启动，启动后立即结束自己
     */
    public static class InnerWorkService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i(TAG, "InnerWorkService");
            // Uses the same HASH_CODE id as ScreenStatusService's empty foreground notification.
            startForeground(HASH_CODE, new Notification());
            stopSelf();
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

    }




}
