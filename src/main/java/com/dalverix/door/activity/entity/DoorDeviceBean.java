/*
 * A serializable device attached to a door, holding its type, Bluetooth key, uid and online
 * status. getBeaconType classifies the device from deviceType and blueToothKey. isBeaconDevice,
 * isNewBeaconDevice and getBeaconKey all build on that classification, and getBeaconKey adds the
 * user id cached in SPCache. getKeyMsgBean parses a nested JSON payload out of the key.
 */
package com.dalverix.door.activity.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.beacon_sdk.BeaconKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 门禁设备
 */

public class DoorDeviceBean implements Serializable {
    private String deviceId;//设备ID
    private String deviceType;//设备类型
    private String blueToothKey;//蓝牙开锁KEY
    /**
     * Defaults to the empty string rather than null, so a BeaconKey built before it is set gets
     * "".
     */
    private String deviceUid = "";
    private String onlineStatus;//在线状态
    private String number;//小区门牌号

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBlueToothKey() {
        return blueToothKey;
    }

    public void setBlueToothKey(String blueToothKey) {
        this.blueToothKey = blueToothKey;
    }


    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isBeaconDevice(){
        return !TextUtils.isEmpty(getBeaconType());
    }

    public boolean isNewBeaconDevice(){
        String type = getBeaconType();
        // True only for the "BEACON" class. An NFC device with a key is classed "OLD_BEACON" and
        // gives false here, although isBeaconDevice is true for it.
        return !TextUtils.isEmpty(type) && "BEACON".equalsIgnoreCase(type);
    }


    /**
     * Expects blueToothKey to be a JSON object whose "msg" field holds a JSON array of KeyMsgBean
     * objects, and returns the first element. For example, {"msg":"[{\"lock_id\":\"7\"}]"} gives a
     * bean with lock_id "7". A null key, bad JSON, a missing msg field or an empty array is logged
     * and gives null.
     */
    public KeyMsgBean getKeyMsgBean() {
        try {
            String keyMsg = getBlueToothKey();
            JSONObject jsonObject = new JSONObject(keyMsg);
            keyMsg = jsonObject.getString("msg");//抽取msg字段
            List<KeyMsgBean> beanList = new Gson().fromJson(keyMsg, new TypeToken<ArrayList<KeyMsgBean>>() {}.getType());
            if (!beanList.isEmpty()) {
                return beanList.get(0);
            } else {
                // An empty list is thrown so it goes through the same log-and-return-null path as
                // a parse failure.
                throw new Exception("key bean list is empty.");
            }
        } catch (Exception e) {
            // getMessage can be null, so an empty string is logged instead.
            String msg = e.getMessage() == null ? "" : e.getMessage();
            Log.e(DoorDeviceBean.class.getSimpleName(),msg);

        }
        return null;
    }

    public BeaconKey getBeaconKey(Context context) {

        // A user id of -1 is treated as no user, and no key is built.
        int userId = SPCache.manager(context).getInt("userId");
        if (userId == -1) {
            return null;
        }

        String type = getBeaconType();
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return new BeaconKey(deviceId,deviceUid,blueToothKey,userId, type);
    }

//    NFC、NFC_2G 带蓝牙KEY时也视为beacon
    private String getBeaconType() {
        // Matching ignores case, and a null deviceType matches nothing, giving "". For example,
        // "nfc_2g" with a key gives "OLD_BEACON", and "beacon" gives "BEACON" whether or not it
        // has a key.
        if (NewDoorInfoBean.DoorDeviceType.NFC.equalsIgnoreCase(deviceType) || NewDoorInfoBean.DoorDeviceType.NFC_2G.equalsIgnoreCase(deviceType)) {
            if (!TextUtils.isEmpty(blueToothKey)) {
                return "OLD_BEACON";
            } else {
                return "";
            }

        } else if (NewDoorInfoBean.DoorDeviceType.BEACON.equalsIgnoreCase(deviceType)) {
            return "BEACON";
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return "DoorDeviceBean{" +
            "deviceId='" + deviceId + '\'' +
            ", deviceType='" + deviceType + '\'' +
            ", onlineStatus='" + onlineStatus + '\'' +
            ", blueToothKey='" + blueToothKey + '\'' +
            ", deviceUid='" + deviceUid + '\'' +
            ", number='" + number + '\'' +
            '}';
    }
}
