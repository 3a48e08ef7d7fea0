/*
 * Holds one door's descriptive strings, the list of its devices and a local open state. The string
 * fields and the device list are plain carriers. status starts as OPEN_UN and is replaced as a
 * whole through setStatus. flag is a public field with no accessors. The five constants are
 * distinct single bits (0x1, 0x10, 0x100, 0x1000, 0x10000), so no two share a value and any of
 * them can be tested with a bitwise AND.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewDoorInfoBean implements Serializable {

    /*门锁的三种状态  存储在  status 里面*/
    public static final int OPEN_UN = 0x00000010;//尚未开门
    /**
     * These three values (0x10, 0x1 and 0x100) are the ones the class comment says are kept in
     * status; the two result constants are separate bits.
     */
    public static final int OPEN_PAST = 0x00000001;//已经打开门锁
    public static final int OPEN_ING = 0x00000100;//打开门锁仍在进行中
    /*门锁的状态处理成功和状态处理失败*/
    public static final int OPEN_RESULT_SHOW_SUCCESS = 0x00001000;//打开门锁成功
    /**
     * Distinct from all three status bits, so a value that combines a status bit with a result bit
     * can still be told apart.
     */
    public static final int OPEN_RESULT_SHOW_FAILE = 0x00010000;//打开门锁失败
    /**
     * Public and mutable with no getter or setter; code reads and writes it directly, and it
     * starts at 0.
     */
    public int flag = 0;

    private String displayName;
    private String doorType;
    private String enabledStatus;
    private String description;
    private String lastOpenTime;
    private String doorId;
    private String unitId;
    private String lastOpenDoorTime;
    /**
     * Null until set. The getter returns the stored list itself, so changes a caller makes to it
     * also change this bean's list.
     */
    private ArrayList<DoorDeviceBean> deviceInfoList;

    /**
     * setStatus accepts any int as given; nothing here limits it to the OPEN_ constants.
     */
    private int status = OPEN_UN;//记录当前门锁的状态  默认状态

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

    public String getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(String lastOpenTime) {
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

    public String getLastOpenDoorTime() {
        return lastOpenDoorTime;
    }

    public void setLastOpenDoorTime(String lastOpenDoorTime) {
        this.lastOpenDoorTime = lastOpenDoorTime;
    }
}
