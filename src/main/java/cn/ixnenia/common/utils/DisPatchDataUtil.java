/*
 * Keeps one shared instance that holds pending dispatch keys, a key-value store and network
 * listeners. It also turns door-access data into list items while refreshing the stored Bluetooth
 * beacon keys. Callers queue keys with add, and sendData later walks them, broadcasting a refresh
 * intent for the family-house key and dropping it. Door data goes from server beans through
 * mapperDoorInfoList or convertProListData, which both wipe and re-save beacons, and doorListToMap
 * then indexes it by device uid. Other methods post a push read receipt, cache family-house
 * authentication results in shared preferences, and open the payment-success screen once per
 * stored order id.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.BroadcastReceiver.NetEvevt;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaPayMentSuccessActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.BackgroundBeaconManager;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.NewDoorGroupBean;
import cn.ixnenia.bean.pro.door.ProAccessControlBean;
import cn.ixnenia.bean.pro.door.ProControlRegionBean;
import cn.ixnenia.bean.pro.door.ProItemBean;
import cn.ixnenia.bean.push.PushNotifyCountBean;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseData;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseResp;
import cn.ixnenia.bean.square.responseBean.UserBindCommunityItem;
import cn.ixnenia.bean.square.responseBean.UserDeviceInfo;
import cn.ixnenia.bean.square.responseBean.UserDoorOpenInfo;
import cn.ixnenia.bean.square.responseBean.UserEntranceGuardInfo;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;

import com.dalverix.door.activity.entity.BaseMultiItem;
import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorProjectBean;
import com.dalverix.door.beaconlogic.BeaconKeyProvider;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分发数据
 */

public class DisPatchDataUtil {

    public final static String DEVICERESPDATA_KEY="devicerespdata_key";


    /**
     * Application context taken once in the constructor, so the shared instance holds no Activity;
     * it is used for broadcasts and preference reads.
     */
    private  Context context;

    private Object object;
    /**
     * 线程安全的 pool
     */
    private List<String> pool = Collections.synchronizedList(new ArrayList<String>());

    /**
     * 网络状态监听的list串
     */
    private List<NetEvevt> netEvevtList = new ArrayList<>();

    /**
     * 数据串
     */
    private Map<String, Object> map = new ConcurrentHashMap<String, Object>();

    /**
     * 房产账单请求数据
     */
    private List<String> areaNoticeTitleList;

    /**
     * Stores the caller's list reference as given, so later changes by the caller show through the
     * getter.
     */
    public void setAreaNoticeTitleList(List<String> areaNoticeTitleList) {
        this.areaNoticeTitleList = areaNoticeTitleList;
    }

    public List<String> getAreaNoticeTitleList() {
        return areaNoticeTitleList;
    }

    /**
     * 单例
     */
    private DisPatchDataUtil() {
        this.context = LehomeApplication.getAppContext();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on first use of SingletonHolder, and class
     * initialization makes this thread-safe without explicit locking.
     */
    public static DisPatchDataUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DisPatchDataUtil INSTANCE = new DisPatchDataUtil();
    }

    /**
     * Listeners build up until clearData; adding the same listener twice keeps both entries.
     */
    public void addNetEventData(NetEvevt netEvevt) {
        netEvevtList.add(netEvevt);
    }

    /**
     * Returns the live list, not a copy, so callers see the stored listeners and can change them.
     */
    public List<NetEvevt> getNetEvevtList() {
        return netEvevtList;
    }

    /**
     * Queues a key for the next sendData without a value; duplicates are kept, and one sendData
     * pass removes every matching copy.
     */
    public void add(String dataKey) {
        pool.add(dataKey);
    }


    /**
     * The key goes into the pool before the put, so a null value throws NullPointerException from
     * ConcurrentHashMap only after the key is already queued. Adding the same key again replaces
     * the value but adds another pool entry.
     */
    public void add(String dataKey, Object value) {
        pool.add(dataKey);
        map.put(dataKey, value);
    }

    /**
     * Stores a value without queuing a dispatch; a null key or value throws NullPointerException
     * because the map is a ConcurrentHashMap.
     */
    public void putData(String key, Object value) {
        map.put(key, value);
    }

    /**
     * Returns null for a missing key; a null key throws NullPointerException.
     */
    public Object getData(String key) {
        return map.get(key);
    }


    /**
     * 发送分发的数据
     */
    public void sendData() {
        // Removing through the iterator rather than pool.remove avoids
        // ConcurrentModificationException during the walk.
        Iterator<String> iterator = pool.iterator();
        while (iterator.hasNext()) {
            // Only the family-house refresh key does anything; other keys stay queued. Example:
            // pool [a, refresh, refresh] sends two broadcasts and leaves [a].
            if ("refresh_homepagefragment_familyhouse".equals(iterator.next())) {
                // Implicit broadcast with no extras; receivers registered for this action reload
                // their data.
                Intent i = new Intent("intent.refresh.data");
                context.sendBroadcast(i);
                iterator.remove();
            }
        }
    }

    /**
     * 发送数据
     *
     * @param object
     */
    public void sendData(Object object) {
        // Stores the argument, then runs the same key dispatch; the argument is not attached to
        // the broadcast.
        this.object = object;
        sendData();
    }

    /**
     * 清除缓存数据
     */
    public void clearData() {
        // Empties queued keys, all stored values and all listeners together, so values set through
        // putData are lost as well.
        if (null != pool) {
            pool.clear();
        }
        if (null != map) {
            map.clear();
        }
        if (null != netEvevtList) {
            netEvevtList.clear();
        }
    }

    /**
     * 消息处理完成后，发送已读的回执标识
     *
     * @param pushId
     */
    public void sendNotifyCountRequest(String pushId) {
        // A null or empty id returns without sending any request.
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        final ApiInterface apiService = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        PushNotifyCountBean pushNotifyCountBean = new PushNotifyCountBean();
        pushNotifyCountBean.setPushId(pushId);
        // Fire-and-forget: the subscription is not kept, and errors are only logged.
        Flowable observable = apiService.mPostNotifyCount(pushNotifyCountBean).compose(RxSchedulersHelper.io_main());
        observable.subscribe((Consumer<HttpCommonModel>) httpCommonModel -> {
            httpCommonModel.getRspCd();
        }, (Consumer<Throwable>) throwable -> Logger.e(throwable.getMessage()));

    }


    /**
     * 将门禁项目数据转换为列表项，并保存蓝牙信标
     * @param proItemBeans
     * @return
     */
    public List<BaseMultiItem> convertProListData(List<ProItemBean> proItemBeans) {
        // Null input gives null, not an empty list, so callers must check for it.
        if (null == proItemBeans) {
            return null;
        }

        // Flat list mixing headers and rows: each project adds one type-1 header, followed by one
        // type-2 item per control region.
        List<BaseMultiItem> bleItemList=new ArrayList<>();
        // Every project header uses the area name saved in preferences, not a name taken from the
        // item bean.
        String projectName =SharedPreferencesUtil.getInstance(context).getAreaName();
        // Wipes all stored beacon keys before the loop re-saves them project by project, so keys
        // for doors no longer returned are dropped.
        BeaconKeyProvider.deleteAll(LehomeApplication.getAppContext());
        for (ProItemBean itemBean : proItemBeans) {
            NewDoorProjectBean newDoorProjectBean=new NewDoorProjectBean();
            newDoorProjectBean.setProjectName(projectName);
            newDoorProjectBean.setItemType(1);
            bleItemList.add(newDoorProjectBean);
            List<ProControlRegionBean> regionBeanList = itemBean.getControlRegionList();
            ArrayList<NewDoorInfoBean> bleList=new ArrayList<>();
            // Region and control lists are iterated without null checks, so a bean missing either
            // list throws NullPointerException.
            for (ProControlRegionBean regionBean : regionBeanList) {
                NewDoorInfoBean newDoorInfoBean=new NewDoorInfoBean();
                newDoorInfoBean.setDisplayName(regionBean.getControlRegionName());
                newDoorInfoBean.setBelongCell(projectName);
                newDoorInfoBean.setItemType(2);
                ArrayList<DoorDeviceBean> deviceList=new ArrayList<>();
                List<ProAccessControlBean> controlList = regionBean.getAccessControlList();
                for (ProAccessControlBean controlBean : controlList) {
                    DoorDeviceBean deviceBean=new DoorDeviceBean();
                    deviceBean.setDeviceType(controlBean.getDeviceModel());
                    deviceBean.setOnlineStatus(controlBean.getOnlineStatus());
                    // The key is copied as is, whereas mapperDoorInfoList turns a null or empty
                    // key into an empty string.
                    deviceBean.setBlueToothKey(controlBean.getKey());
                    deviceBean.setDeviceUid(controlBean.getSerialNumber());
                    deviceList.add(deviceBean);
                }
                newDoorInfoBean.setDeviceInfoList(deviceList);
                bleList.add(newDoorInfoBean);
                bleItemList.add(newDoorInfoBean);
            }
            // Saves beacons once per project, after all of that project's regions are built.
            BackgroundBeaconManager.toSavaBeacon(context, bleList);
        }
        return bleItemList;
    }

    /**
     * 把门禁列表转换为Map，以设备Uid为键
     */
    public Map<String, NewDoorInfoBean> doorListToMap(List<NewDoorGroupBean> newDoorList) {
        // A later door overwrites an earlier one with the same device uid. Example: uid X listed
        // under door A and then door B maps to B.
        Map<String, NewDoorInfoBean> doorMap = Maps.newHashMap();
        // The list argument must not be null, and a null group element throws
        // NullPointerException.
        for (NewDoorGroupBean areaDoorInfo : newDoorList) {
            if (null == areaDoorInfo.getEntranceGuardInfoList() || areaDoorInfo.getEntranceGuardInfoList().size() == 0) {
                continue;
            }
            for (NewDoorInfoBean doorInfo : areaDoorInfo.getEntranceGuardInfoList()) {
                if (null == doorInfo || null == doorInfo.getDeviceInfoList() || doorInfo.getDeviceInfoList().size() <= 0) {
                    continue;
                }
                for (int i = 0; i < doorInfo.getDeviceInfoList().size(); i++) {
                    // A null device uid is accepted as a HashMap key, so devices without a uid
                    // collapse into a single entry.
                    doorMap.put(((DoorDeviceBean) doorInfo.getDeviceInfoList().get(i)).getDeviceUid(), doorInfo);
                }
            }
        }
        return doorMap;
    }

    /**
     * Rebuilds one group per area from server door data, copying area id and name into each door.
     * Beacon keys are wiped first and re-saved area by area.
     */
    public ArrayList<NewDoorGroupBean> mapperDoorInfoList(List<UserDoorOpenInfo> data) {
        BeaconKeyProvider.deleteAll(LehomeApplication.getAppContext());
        ArrayList<NewDoorGroupBean> newAreaDoorInfoList = new ArrayList<>();
        for (UserDoorOpenInfo d : data) {
            NewDoorGroupBean newAreaDoorInfo = new NewDoorGroupBean();
            String areaId = d.getAreaId();
            String areaName = d.getAreaName();
            newAreaDoorInfo.setAreaId(areaId);
            newAreaDoorInfo.setAreaName(areaName);
            newAreaDoorInfo.setVisitorShare(d.isVisitorShare());
            newAreaDoorInfo.setHasFaceDevice(d.isHasFaceDevice());
            newAreaDoorInfo.setPropertyAreaId(d.getPropertyAreaId());
            ArrayList<NewDoorInfoBean> newDoorInfo = new ArrayList<>();
            // Door and device lists are not null-checked, so a missing list throws
            // NullPointerException.
            for (UserEntranceGuardInfo info : d.getEntranceGuardInfoList()) {
                String doorId = info.getDoorId();
                String doorName = info.getDoorName();
                NewDoorInfoBean doorInfo = new NewDoorInfoBean();
                doorInfo.setDoorId(doorId);
                doorInfo.setDisplayName(doorName);
                doorInfo.setBelongCell(areaName);
                doorInfo.setBelongCellId(areaId);
                ArrayList<DoorDeviceBean> deviceInfo = new ArrayList<>();
                for (UserDeviceInfo i : info.getDeviceInfoList()) {
                    String deviceId = i.getDeviceId();
                    String deviceType = i.getDeviceType();
                    String isOnline = i.getIsOnline();
                    String number = i.getSerialNumber();
                    String bluetoothKey = i.getKey();
                    DoorDeviceBean deviceBean = new DoorDeviceBean();
                    deviceBean.setDeviceId(deviceId);
                    deviceBean.setDeviceType(deviceType);
                    deviceBean.setOnlineStatus(isOnline);
                    // A null or empty key is normalized to an empty string, so the saved beacons
                    // never carry null.
                    if (!TextUtils.isEmpty(bluetoothKey)) {
                        deviceBean.setBlueToothKey(bluetoothKey);
                    } else {
                        deviceBean.setBlueToothKey("");
                    }
                    deviceBean.setNumber(number);
                    // The serial number serves as both number and device uid, and doorListToMap
                    // uses the uid as its key.
                    deviceBean.setDeviceUid(number);
                    deviceInfo.add(deviceBean);
                }
                doorInfo.setDeviceInfoList(deviceInfo);
                newDoorInfo.add(doorInfo);
            }
            Context applicationContext = LehomeApplication.getAppContext();
            // Saves this area's doors as beacons before the group is added, one save per area.
            BackgroundBeaconManager.toSavaBeacon(applicationContext, newDoorInfo);
            newAreaDoorInfo.setEntranceGuardInfoList(newDoorInfo);
            newAreaDoorInfoList.add(newAreaDoorInfo);
        }
        return newAreaDoorInfoList;
    }

    /**
     * 读取缓存的门禁列表
     */
    public ArrayList<NewDoorGroupBean> getDoorListCache() {
        ArrayList<NewDoorGroupBean> areaDoorInfoList = null;
        // A stored size of zero or less skips parsing entirely and returns null.
        int sizeDoorList = SPCache.manager(context).getInt("doorListSizeKey");
        if (sizeDoorList > 0) {
            String newDoorList = SPCache.manager(context).get("doorList");
            Type type = new TypeToken<ArrayList<NewDoorGroupBean>>() {
            }.getType();
            try {
                areaDoorInfoList = new ArrayList<>();
                // Gson returns null for a null or empty JSON string, and a parse error is logged
                // and leaves the empty list. Callers therefore get null (no cache or blank JSON),
                // an empty list (bad JSON) or the parsed list.
                areaDoorInfoList = new Gson().fromJson(newDoorList, type);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
        return areaDoorInfoList;
    }

    /**
     * 判断用户是否有开通社区，若开通，存入缓存，sp文件
     * */
    public void checkFamilyHouses(){
        Context context = LehomeApplication.getAppContext();
        final ApiInterface apiService = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        Flowable observable = apiService.mGutUserFamilyHouse().compose(RxSchedulersHelper.io_main());
        observable.subscribe((Consumer<FamilyUserHouseResp>) hospitalsDetailResp -> {
            // On success each part is saved only when non-empty, so empty lists leave earlier
            // preference values untouched; isAuthent becomes true only when houses exist.
            if (hospitalsDetailResp.isSuccess()) {
                FamilyUserHouseData userHouseData = hospitalsDetailResp.getData();
                if (null != userHouseData) {
                    //登陆者已成功进行了家属院认证，sp存入家属院小区名称和家属院house信息。
                    ArrayList<UserBindCommunityItem> userBindCommunityItems = userHouseData.getUserBindCommunityItems();
                    if (null != userBindCommunityItems && userBindCommunityItems.size() > 0) {
                        String userCommunityStr = new Gson().toJson(userBindCommunityItems);
                        SPCache.manager(context).save("family_user_bind_community", userCommunityStr);
                    }
                    ArrayList<UserHouseItem> userHouseItems = userHouseData.getUserHouseItemList();
                    if (null != userHouseItems && userHouseItems.size() > 0) {
                        String houses = new Gson().toJson(userHouseItems);
                        SPCache.manager(context).save("family_user_houses", houses);
                        SPCache.manager(context).saveBoolean("isAuthent",true);
                    }
                }
            }else {
                //登陆者没有进行家属院认证，需要现在本地的家属院认证标志。
                SPCache.manager(context).save("family_user_bind_community", "");
                // The server-failure branch clears both cached lists and the flag and shows the
                // server message, while a thrown error only logs and changes nothing stored.
                SPCache.manager(context).save("family_user_houses", "");
                SPCache.manager(context).saveBoolean("isAuthent",false);
                ToastUtil.showShort(hospitalsDetailResp.getErrorMsg());
            }
        }, (Consumer<Throwable>) throwable -> {
            Logger.e(throwable.getMessage());
        });
    }


    //家属院缴费成功
    public synchronized void showPayMentSuccess(Activity activity){
        // The cast throws ClassCastException if a non-String value was stored under this key.
        String orderid=(String) DisPatchDataUtil.getInstance().getData("areapaymentsuccess_key");
        if (!TextUtils.isEmpty(orderid)){
            // Resets the value to an empty string because the map cannot hold null. Together with
            // synchronized, this shows the screen once per stored order id even if called twice.
            DisPatchDataUtil.getInstance().putData("areapaymentsuccess_key","");
            Intent areaPayMentSuccess=new Intent(activity, AreaPayMentSuccessActivity.class);
            // NEW_TASK lets the launch work from any context and adds the screen as a new task.
            areaPayMentSuccess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            areaPayMentSuccess.putExtra("orderid",orderid);
            activity.startActivity(areaPayMentSuccess);
        }
    }
}
