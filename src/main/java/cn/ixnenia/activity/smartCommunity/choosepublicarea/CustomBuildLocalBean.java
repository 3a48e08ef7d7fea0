/*
 * Carries a chosen public area: a display name and three ids for the management area, the building
 * and the unit. Each field is set and read on its own with no checks, so any may be left null.
 */
package cn.ixnenia.activity.smartCommunity.choosepublicarea;

/**
 * 选择公共区域后经RxBus发出的结果：管理区域/楼栋/单元
 */
public class CustomBuildLocalBean {

    private String name;
    private String manageAreaId;
    private String floorId;
    private String unitId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManageAreaId() {
        return manageAreaId;
    }

    public void setManageAreaId(String manageAreaId) {
        this.manageAreaId = manageAreaId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
