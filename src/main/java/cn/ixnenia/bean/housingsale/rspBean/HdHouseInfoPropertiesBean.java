/*
 * Groups one HdCodeValueBean per house attribute, such as build years, decoration, floor,
 * utilities, renting and selling time, ownership and property right, plus a list of
 * HdEquipmentListBean. It holds data only: each getter returns the field as stored and each setter
 * replaces it, with no copying or validation. Every HdCodeValueBean field is null until set, so
 * readers must check each one; only equipmentList has a starting value.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import java.util.ArrayList;
import java.util.List;

public class HdHouseInfoPropertiesBean {
    /**
     * These fields have package-private access, so classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    HdCodeValueBean buildYears;
    HdCodeValueBean decoration;
    HdCodeValueBean decorationTime;
    HdCodeValueBean elevatorStatus;
    HdCodeValueBean floor;
    HdCodeValueBean floorType;
    HdCodeValueBean gasStatus;
    HdCodeValueBean heatingStatus;
    HdCodeValueBean liveTime;

    /**
     * The accessors for propertyRight and ownership sit above the field declarations; Java fields
     * are visible to every method regardless of source order, so this layout changes nothing.
     */
    public HdCodeValueBean getPropertyRight() {
        return propertyRight;
    }

    public void setPropertyRight(HdCodeValueBean propertyRight) {
        this.propertyRight = propertyRight;
    }

    public HdCodeValueBean getOwnership() {
        return ownership;
    }

    public void setOwnership(HdCodeValueBean ownership) {
        this.ownership = ownership;
    }

    /**
     * ownership and propertyRight are declared here among the other fields, apart from their
     * accessors above.
     */
    HdCodeValueBean ownership;
    HdCodeValueBean powerStatus;
    HdCodeValueBean preferential;
    HdCodeValueBean renter;
    HdCodeValueBean rentingTime;
    HdCodeValueBean seeingHouse;
    HdCodeValueBean sellingTime;
    HdCodeValueBean propertyRight;
    HdCodeValueBean waterStatus;
    /**
     * Starts as an empty ArrayList, so getEquipmentList is non-null for a new instance;
     * setEquipmentList stores the passed reference itself, so later changes to that list show
     * here, and null is accepted.
     */
    List<HdEquipmentListBean> equipmentList =new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so a caller adding to it changes this bean.
     */
    public List<HdEquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<HdEquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public HdCodeValueBean getBuildYears() {
        return buildYears;
    }

    public void setBuildYears(HdCodeValueBean buildYears) {
        this.buildYears = buildYears;
    }

    public HdCodeValueBean getDecoration() {
        return decoration;
    }

    public void setDecoration(HdCodeValueBean decoration) {
        this.decoration = decoration;
    }

    public HdCodeValueBean getDecorationTime() {
        return decorationTime;
    }

    public void setDecorationTime(HdCodeValueBean decorationTime) {
        this.decorationTime = decorationTime;
    }

    public HdCodeValueBean getElevatorStatus() {
        return elevatorStatus;
    }

    public void setElevatorStatus(HdCodeValueBean elevatorStatus) {
        this.elevatorStatus = elevatorStatus;
    }

    public HdCodeValueBean getFloor() {
        return floor;
    }

    public void setFloor(HdCodeValueBean floor) {
        this.floor = floor;
    }

    public HdCodeValueBean getFloorType() {
        return floorType;
    }

    public void setFloorType(HdCodeValueBean floorType) {
        this.floorType = floorType;
    }

    public HdCodeValueBean getGasStatus() {
        return gasStatus;
    }

    public void setGasStatus(HdCodeValueBean gasStatus) {
        this.gasStatus = gasStatus;
    }

    public HdCodeValueBean getHeatingStatus() {
        return heatingStatus;
    }

    public void setHeatingStatus(HdCodeValueBean heatingStatus) {
        this.heatingStatus = heatingStatus;
    }

    public HdCodeValueBean getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(HdCodeValueBean liveTime) {
        this.liveTime = liveTime;
    }


    public HdCodeValueBean getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(HdCodeValueBean powerStatus) {
        this.powerStatus = powerStatus;
    }

    public HdCodeValueBean getPreferential() {
        return preferential;
    }

    public void setPreferential(HdCodeValueBean preferential) {
        this.preferential = preferential;
    }

    public HdCodeValueBean getRenter() {
        return renter;
    }

    public void setRenter(HdCodeValueBean renter) {
        this.renter = renter;
    }

    public HdCodeValueBean getRentingTime() {
        return rentingTime;
    }

    public void setRentingTime(HdCodeValueBean rentingTime) {
        this.rentingTime = rentingTime;
    }

    public HdCodeValueBean getSeeingHouse() {
        return seeingHouse;
    }

    public void setSeeingHouse(HdCodeValueBean seeingHouse) {
        this.seeingHouse = seeingHouse;
    }

    public HdCodeValueBean getSellingTime() {
        return sellingTime;
    }

    public void setSellingTime(HdCodeValueBean sellingTime) {
        this.sellingTime = sellingTime;
    }


    public HdCodeValueBean getWaterStatus() {
        return waterStatus;
    }

    public void setWaterStatus(HdCodeValueBean waterStatus) {
        this.waterStatus = waterStatus;
    }


}
