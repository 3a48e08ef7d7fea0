/*
 * Serializable group of doors for one area: the area's id and name, a parent organization id, a
 * list of NewDoorInfoBean entries and two capability flags. Two more booleans, isChoose and
 * isAround, start false and are not among the fields documented below. Accessors follow the
 * boolean is/set pattern, so isChoose pairs with setChoose.
 */
package cn.ixnenia.bean;

import com.dalverix.door.activity.entity.NewDoorInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewDoorGroupBean  implements Serializable{

    /**
     * areaId : 区域id
     * areaName : 区域名称
     * entranceGuardInfoList : 子集
     *
     *propertyAreaId : 基层组织id
     * visitorShare : true | false,允许被访人共享授权
     * hasFaceDevice : true | false,是否包含人脸识别
     */

    private String areaId;
    private String areaName;
    private ArrayList<NewDoorInfoBean> entranceGuardInfoList;
    private String propertyAreaId;

    /**
     * Package-private, unlike the other fields, so classes in this package can read and write
     * these directly as well as through accessors.
     */
    boolean isChoose =false;
    boolean isAround = false;
    private boolean visitorShare;
    private boolean hasFaceDevice;

    public String getPropertyAreaId() {
        return propertyAreaId;
    }

    public void setPropertyAreaId(String propertyAreaId) {
        this.propertyAreaId = propertyAreaId;
    }

    public boolean isVisitorShare() {
        return visitorShare;
    }

    public void setVisitorShare(boolean visitorShare) {
        this.visitorShare = visitorShare;
    }
    public boolean isHasFaceDevice() {
        return hasFaceDevice;
    }

    public void setHasFaceDevice(boolean hasFaceDevice) {
        this.hasFaceDevice = hasFaceDevice;
    }


    public boolean isAround() {
        return isAround;
    }

    /**
     * The setter is named setAround but writes isAround, so bean tools see a property named
     * around.
     */
    public void setAround(boolean around) {
        isAround = around;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The setter is named setChoose but writes isChoose, so bean tools see a property named
     * choose.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }



    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<NewDoorInfoBean> getEntranceGuardInfoList() {
        return entranceGuardInfoList;
    }

    public void setEntranceGuardInfoList(ArrayList<NewDoorInfoBean> entranceGuardInfoList) {
        this.entranceGuardInfoList = entranceGuardInfoList;
    }
}
