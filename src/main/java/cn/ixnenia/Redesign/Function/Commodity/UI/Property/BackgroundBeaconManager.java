/*
 * Keeps the locally stored door beacon keys in step with the user's door list. refreshBeaconKeys
 * fetches the entrance list and flattens the grouped door info into one NewDoorInfoResp for the
 * listener. When the server reports no doors, it deletes all stored keys instead. toSavaBeacon
 * collects the beacon key of each device in the given door beans and bulk-inserts them through
 * BeaconKeyProvider. All members are static and the class keeps no state of its own.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Context;
import android.util.Log;

import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.NewDoorGroupBean;
import cn.ixnenia.bean.square.responseBean.UserDoorOpenInfo;
import cn.ixnenia.bean.square.responseBean.UserEntranceListData;
import cn.ixnenia.bean.square.responseBean.UserEntranceListResp;
import cn.ixnenia.common.utils.DisPatchDataUtil;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorInfoResp;
import com.dalverix.door.beaconlogic.BeaconKeyProvider;
import com.beacon_sdk.BeaconKey;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BackgroundBeaconManager {

    private static final String TAG = BackgroundBeaconManager.class.getSimpleName();

    /**
     * The listener may be null, and then the built response is discarded. Stored keys are deleted
     * only on a successful response whose door list is null or empty. A failed call, a non-success
     * response or null data leaves the keys untouched.
     */
    public static void refreshBeaconKeys(final OnTotalAmountBeaconKeysListener onTotalAmountBeaconKeysListener){
       BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
               .mGetUserEntranceListNew()
               .compose(RxSchedulersHelper.io_main())
               .subscribe(new Consumer<UserEntranceListResp>() {
                   @Override
                   public void accept(final UserEntranceListResp doorListResp) throws Exception {
                       if (doorListResp.isSuccess()) {
                           UserEntranceListData userEntranceListData = doorListResp.getData();
                           if (null != userEntranceListData) {
                               List<UserDoorOpenInfo> doorOpenInfos = userEntranceListData.getDoorOpenInfos();
                               if (null != doorOpenInfos && doorOpenInfos.size() > 0) {
                                   // The doors come back grouped, and here the groups are
                                   // flattened into one list, so the count is the total across
                                   // groups. For example, groups of 2 and 3 entries give a count
                                   // of 5.
                                   ArrayList<NewDoorGroupBean> doorListForUI = DisPatchDataUtil.getInstance().mapperDoorInfoList(doorOpenInfos);
                                   NewDoorInfoResp resp = new NewDoorInfoResp();
                                   ArrayList<NewDoorInfoBean> newDoorInfoBeans = new ArrayList<>();
                                   for (NewDoorGroupBean newDoorGroupBean : doorListForUI) {
                                       newDoorInfoBeans.addAll(newDoorGroupBean.getEntranceGuardInfoList());
                                   }
                                   resp.setCount(newDoorInfoBeans.size());
                                   resp.setData(newDoorInfoBeans);
                                   if (null != onTotalAmountBeaconKeysListener){
                                       onTotalAmountBeaconKeysListener.OnTotalAmountBeaconKeys(resp);
                                   }
                               }else{
                                   BeaconKeyProvider.deleteAll(LehomeApplication.getAppContext());
                               }
                           }
                       }

                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) throws Exception {
                       Logger.e(throwable.getMessage());
                       //刷新失败
                   }
               });
    }


    /**
     * Returns without storing anything when no beacon keys could be built, so bulkInsert never
     * runs with an empty list.
     */
    private static void addToCache(final Context context, NewDoorInfoResp doorDetailInfoResp) {
        ArrayList<BeaconKey> beaconKeyArrayList = parseDoorInfoBeanToBeaconKeys(doorDetailInfoResp.getData(), context);

        if (null == beaconKeyArrayList || beaconKeyArrayList.isEmpty()) {
            return;
        }
        Log.e(TAG, "beacon key size:" + beaconKeyArrayList.size());
        BeaconKeyProvider.bulkInsert(beaconKeyArrayList, context);
    }

    /**
     * Returns null for null or empty input, and otherwise a list that may be empty. Devices whose
     * getBeaconKey returns null are skipped, and keys keep door-then-device order.
     */
    private static ArrayList<BeaconKey> parseDoorInfoBeanToBeaconKeys(ArrayList<NewDoorInfoBean> doorInfoBeans, Context context) {
        if (null == doorInfoBeans || doorInfoBeans.isEmpty()) {
            return null;
        }
        ArrayList<BeaconKey> beaconKeys = new ArrayList<>();
        for (NewDoorInfoBean info : doorInfoBeans) {
            for (DoorDeviceBean deviceBean : info.getDeviceInfoList()) {
                BeaconKey beaconKey = deviceBean.getBeaconKey(context);
                if (null == beaconKey) {
                    continue;
                }
                beaconKeys.add(beaconKey);
            }
        }
        return beaconKeys;
    }



    /**
     * Wraps the beans in a NewDoorInfoResp only to reuse addToCache. A null or empty list stores
     * nothing.
     */
    public static void toSavaBeacon(final Context context, ArrayList<NewDoorInfoBean> doorInfoBeans){
        NewDoorInfoResp doorInfoResp = new NewDoorInfoResp();
        doorInfoResp.setData(doorInfoBeans);
        addToCache(context,doorInfoResp);
    }



    /**
     * 刷新所有蓝牙key 数量
     */
    public interface OnTotalAmountBeaconKeysListener{
        void OnTotalAmountBeaconKeys(NewDoorInfoResp resp);
    }
}
