/*
 * One door in a door list, shown as a content item through BaseMultiItem and ordered by sortTime
 * through compareTo. It holds the door's metadata, its open state and its list of DoorDeviceBean
 * entries. detectDeviceStatus summarises those devices into DeviceStatus flags,
 * getRemoteDeviceBean picks the first remote-capable device, and getBeaconKey picks a beacon key,
 * preferring new-style beacons.
 */
package com.dalverix.door.activity.entity;

import android.content.Context;
import android.text.TextUtils;

import com.beacon_sdk.BeaconKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewDoorInfoBean extends BaseMultiItem implements Serializable, Comparable<NewDoorInfoBean>{
    /**
     * The open-state constants are distinct powers of two (1, 16, 256, 4096 and 65536), so they
     * can be combined or tested as bits.
     */
    public static final int OPEN_PAST        = 1;
    /**
     * 标识未开门
     */
    public static final int OPEN_UN        = 1<<4;
    /**
     * 标识开门中
     */
    public static final int OPEN_ING       = 1<<8;
    /**
     * 标识开门成功
     */
    public static final int OPEN_RESULT_SHOW_SUCCESS = 1 << 12;

    /**
     * 标识开门失败
     */
    public static final int OPEN_RESULT_SHOW_FAILE = 1 << 16;

    private String doorId;//门禁ID
    private String displayName;//门禁别名
    private String belongCell = "";//所属小区
    private String belongCellId = "";//小区ID
    /**
     * Public and starting at 0, which is none of the open-state constants; it is separate from
     * status.
     */
    public int flag = 0;//标识开门状态
    private String doorType;//门锁类型
    private String enabledStatus;//门锁状态
    private String description;//门锁描述说明
    private long lastOpenTime;//上一次开门时间
    private String unitId;//门禁单元表id
    private boolean isSort = false;
    /**
     * Every door starts as not opened.
     */
    private int status = OPEN_UN;
    private String lastOpenDoorTime;//上次开门时间
    //是否展示开门结果：true 展示结果，false 不展示结果
    private String openStatus;

    private ArrayList<DoorDeviceBean> deviceInfoList;
    /**
     * The only value compareTo uses.
     */
    private int sortTime = 0;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDoorType() {
        return doorType;
    }

    public void setDoorType(String doorType) {
        this.doorType = doorType;
    }

    public String getEnabledStatus() {
        return enabledStatus;
    }

    public void setEnabledStatus(String enabledStatus) {
        this.enabledStatus = enabledStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public ArrayList<DoorDeviceBean> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(ArrayList<DoorDeviceBean> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getLastOpenDoorTime() {
        return lastOpenDoorTime;
    }

    public void setLastOpenDoorTime(String lastOpenDoorTime) {
        this.lastOpenDoorTime = lastOpenDoorTime;
    }

    /**
     * Builds a fresh DeviceStatus on each call. Flags are only ever switched on, so one matching
     * device is enough. Type checks here are case-sensitive, unlike getBeaconType. For example, an
     * NFC device with onlineStatus "No" plus a BEACON device gives nfc, offline and beacon true
     * and bluetooth false.
     */
    public DeviceStatus detectDeviceStatus(){
        DeviceStatus deviceStatus = new DeviceStatus();
        if (deviceInfoList != null && deviceInfoList.size() > 0){
            for (DoorDeviceBean bean : deviceInfoList
                 ) {
                if ("All".equals(bean.getDeviceType())) {
                    deviceStatus.setNfcFlg(true);
                    deviceStatus.setBloothFlg(true);
                } else if (DoorDeviceType.BLUE_TOOTH.equals(bean.getDeviceType())) {
                    deviceStatus.setBloothFlg(true);
                } else if (DoorDeviceType.NFC.equals(bean.getDeviceType())) {
                    deviceStatus.setNfcFlg(true);

                    // Only devices typed exactly NFC can mark the door offline; NFC_2G is not
                    // checked.
                    if ("No".equals(bean.getOnlineStatus())) {
                        deviceStatus.setOffline(true);
                    }

                }

                // This check runs for every device regardless of the type chain above, so an
                // NFC_2G device with a key sets the beacon flag without setting the NFC flag.
                if (bean.isBeaconDevice()) {//bluetooth
                    deviceStatus.setHasBeaconDevice(true);
                }

            }
        }
        return deviceStatus;
    }

    /**
     * Summary flags produced by detectDeviceStatus, all false until a device switches them on.
     */
    public static class DeviceStatus{
        private boolean nfcFlg = false;
        private boolean bloothFlg = false;
        private boolean isOffline = false;
        private boolean hasBeaconDevice = false;

        public boolean isNfcFlg() {
            return nfcFlg;
        }

        public void setNfcFlg(boolean nfcFlg) {
            this.nfcFlg = nfcFlg;
        }

        public boolean isBloothFlg() {
            return bloothFlg;
        }

        public void setBloothFlg(boolean bloothFlg) {
            this.bloothFlg = bloothFlg;
        }

        public boolean isOffline() {
            return isOffline;
        }

        public void setOffline(boolean offline) {
            isOffline = offline;
        }

        public boolean isHasBeaconDevice() {
            return hasBeaconDevice;
        }

        public void setHasBeaconDevice(boolean hasBeaconDevice) {
            this.hasBeaconDevice = hasBeaconDevice;
        }
    }

    /**
     * Returns the first device, in list order, typed NFC, NFC_2G or "4G开门". Returns null when the
     * list is null, empty or has no such device.
     */
    public DoorDeviceBean getRemoteDeviceBean(){
        ArrayList<DoorDeviceBean> deviceBeanArrayList = getDeviceInfoList();
        if (deviceBeanArrayList != null && deviceBeanArrayList.size() > 0) {
            for (DoorDeviceBean d : deviceBeanArrayList) {
                if (DoorDeviceType.NFC.equals(d.getDeviceType())
                        || DoorDeviceType.NFC_2G.equals(d.getDeviceType())
                        || "4G开门".equals(d.getDeviceType())
                ) {
                    return d;
                }
            }
        }
        return null;
    }


    /**
     * Holds compile-time constants only; they are read through the class name, without an
     * instance.
     */
    public class DoorDeviceType {

        public static final String NFC = "NFC";
        public static final String NFC_2G = "NFC_2G";
        public static final String BLUE_TOOTH = "BLUE_TOOTH";
        public static final String BEACON = "BEACON";
    }

    /**
     * Returns at once on the first "BEACON" device whose key is non-empty. Otherwise it returns
     * the first non-empty key collected from the other beacon devices, in list order. For example,
     * [OLD_BEACON with key, BEACON with key] returns the BEACON key even though the OLD_BEACON
     * device comes first. It returns null when no device gives a usable key.
     */
    public BeaconKey getBeaconKey(Context context) {
        ArrayList<DoorDeviceBean> deviceBeanArrayList = getDeviceInfoList();
        List<BeaconKey> keyList = new ArrayList<>();
        if (deviceBeanArrayList != null && deviceBeanArrayList.size() > 0) {
            for (DoorDeviceBean d : deviceBeanArrayList) {
                if (d.isBeaconDevice()) {
                    if (d.isNewBeaconDevice()) {
                        BeaconKey key = d.getBeaconKey(context);
                        if (key != null && !TextUtils.isEmpty(key.getBluetoothKey())) {
                            return key;
                        }
                    }

                    // A BEACON device with an empty key also reaches here, but its key is empty
                    // again and is not collected.
                    BeaconKey key = d.getBeaconKey(context);
                    if (key != null && !TextUtils.isEmpty(key.getBluetoothKey())) {
                        keyList.add(key);
                    }

                }
            }
        }

        if (keyList.size() > 0) {
            return keyList.get(0);
        } else {
            return null;
        }

    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

    public String getBelongCell() {
        return belongCell;
    }

    public void setBelongCell(String belongCell) {
        this.belongCell = belongCell;
    }

    public String getBelongCellId() {
        return belongCellId;
    }

    public void setBelongCellId(String belongCellId) {
        this.belongCellId = belongCellId;
    }

    public int getSortTime() {
        return sortTime;
    }

    public void setSortTime(int sortTime) {
        this.sortTime = sortTime;
    }

    @Override
    public int compareTo(NewDoorInfoBean newDoorInfoBean) {
        // Orders doors by ascending sortTime, so 3 sorts before 10.
        return getSortTime() - newDoorInfoBean.getSortTime();
    }

    @Override
    public String toString() {
        return "NewDoorInfoBean{" +
            "doorId='" + doorId + '\'' +
            ", displayName='" + displayName + '\'' +
            ", belongCell='" + belongCell + '\'' +
            ", belongCellId='" + belongCellId + '\'' +
            ", flag=" + flag +
            ", doorType='" + doorType + '\'' +
            ", enabledStatus='" + enabledStatus + '\'' +
            ", description='" + description + '\'' +
            ", lastOpenTime=" + lastOpenTime +
            ", unitId='" + unitId + '\'' +
            ", isSort=" + isSort +
            ", deviceInfoList=" + deviceInfoList +
            ", status=" + status +
            ", lastOpenDoorTime='" + lastOpenDoorTime + '\'' +
            ", sortTime=" + sortTime +
            ", openStatus='" + openStatus + '\'' +
            '}';
    }
}
