/*
 * Holds the name and number of each level of a house address as eight strings, from manage area
 * and project down to building, unit and house, each with accessors.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

/**
 * 房屋地址的各级名称
 */
public class HouseAddressAddress implements Serializable {
    /**
     * The top level of the address; HouseAddressItem reaches this class through its address field.
     */
    private String manageAreaName;
    private String projectName;
    /**
     * Building, unit and house each carry a number and a name as separate strings. Nothing here
     * keeps the two in step, so either one may be null on its own.
     */
    private String buildingNumber;
    private String buildingName;
    private String unitNumber;
    private String unitName;
    /**
     * The lowest address level. UserHouseBean.housesBean keeps this same level as number and name
     * instead.
     */
    private String houseNumber;
    private String houseName;

    public String getManageAreaName() {
        return manageAreaName;
    }

    public void setManageAreaName(String manageAreaName) {
        this.manageAreaName = manageAreaName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
