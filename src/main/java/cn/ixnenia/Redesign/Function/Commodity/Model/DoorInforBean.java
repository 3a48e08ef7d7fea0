/*
 * Holds one door's access data as String fields moved through getters and setters without parsing,
 * plus a local int status that starts at OPEN_UN. Five int constants name status values. setStatus
 * stores any int without checking it against them, and nothing here combines or tests them. The
 * sample values in the field comment stay text, so doorFlag is the string false, not a boolean.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class DoorInforBean implements Serializable {

    /**
     * Each constant is a distinct power of two (1, 16, 256, 4096, 65536), so no two are equal, and
     * a mix joined with | can still be tested one by one with &.
     */
    public static final int OPEN_PAST = 0x0001;
    public static final int OPEN_UN = 0x0010;
    public static final int OPEN_ING = 0x0100;
    public static final int OPEN_RESULT_SHOW_SUCCESS = 0x1000;
    public static final int OPEN_RESULT_SHOW_FAILE = 0x10000;

    /**
     * doorFlag : false
     * doorName : 大 门
     * doorDeviceType : 1
     * guardType : bluetoothGuard
     * blueToothDeviceId : 1
     * blueToothDeviceUid : 1
     * blueToothDeviceNumber : 1
     * blueToothKey : 1
     * nfcDeviceId : 1
     * nfcDeviceNumber : 1
     * openTime : 2017-09-10 10:25:00
     */

    private String doorFlag;
    /**
     * The device ids and blueToothKey are Strings even where the sample shows 1, so compare them
     * with equals, not ==.
     */
    private String doorName;
    private String doorDeviceType;
    private String guardType;
    private String blueToothDeviceId;
    private String blueToothDeviceUid;
    private String blueToothDeviceNumber;
    private String blueToothKey;
    private String nfcDeviceId;
    private String nfcDeviceNumber;
    private String openTime;
    //自己使用
    private int status;
    /**
     * Like status, this field is not among the sample fields above, and it stays null until its
     * setter runs.
     */
    private String lastOpenDoorTime;

    /**
     * No constant is 0. Without this line a new bean would hold the int default 0 and match none
     * of them.
     */
    public DoorInforBean(){
        status = OPEN_UN;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorFlag() {
        return doorFlag;
    }

    public void setDoorFlag(String doorFlag) {
        this.doorFlag = doorFlag;
    }

    public String getDoorDeviceType() {
        return doorDeviceType;
    }

    public void setDoorDeviceType(String doorDeviceType) {
        this.doorDeviceType = doorDeviceType;
    }

    public String getGuardType() {
        return guardType;
    }

    public void setGuardType(String guardType) {
        this.guardType = guardType;
    }

    public String getBlueToothDeviceId() {
        return blueToothDeviceId;
    }

    public void setBlueToothDeviceId(String blueToothDeviceId) {
        this.blueToothDeviceId = blueToothDeviceId;
    }

    public String getBlueToothDeviceUid() {
        return blueToothDeviceUid;
    }

    public void setBlueToothDeviceUid(String blueToothDeviceUid) {
        this.blueToothDeviceUid = blueToothDeviceUid;
    }

    public String getBlueToothDeviceNumber() {
        return blueToothDeviceNumber;
    }

    public void setBlueToothDeviceNumber(String blueToothDeviceNumber) {
        this.blueToothDeviceNumber = blueToothDeviceNumber;
    }

    public String getBlueToothKey() {
        return blueToothKey;
    }

    public void setBlueToothKey(String blueToothKey) {
        this.blueToothKey = blueToothKey;
    }

    public String getNfcDeviceId() {
        return nfcDeviceId;
    }

    public void setNfcDeviceId(String nfcDeviceId) {
        this.nfcDeviceId = nfcDeviceId;
    }

    public String getNfcDeviceNumber() {
        return nfcDeviceNumber;
    }

    public void setNfcDeviceNumber(String nfcDeviceNumber) {
        this.nfcDeviceNumber = nfcDeviceNumber;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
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
