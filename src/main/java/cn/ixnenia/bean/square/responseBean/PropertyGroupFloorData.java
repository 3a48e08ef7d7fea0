/*
 * Describes one managed area by id and name together with its list of PropertyGroupFloorItem
 * entries. All three are set through setters with no checks.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class PropertyGroupFloorData implements Serializable {
    private String areaManageId;
    /**
     * Stored as the same list reference the setter receives, so it may be null or shared with the
     * caller.
     */
    private List<PropertyGroupFloorItem> floorItems;
    private String name;

    public String getAreaManageId() {
        return areaManageId;
    }

    public void setAreaManageId(String areaManageId) {
        this.areaManageId = areaManageId;
    }

    public List<PropertyGroupFloorItem> getFloorItems() {
        return floorItems;
    }

    public void setFloorItems(List<PropertyGroupFloorItem> floorItems) {
        this.floorItems = floorItems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints all three fields, with the floor list rendered through each item's own toString.
     */
    @Override
    public String toString() {
        return "PropertyGroupFloorData{" +
                "areaManageId='" + areaManageId + '\'' +
                ", floorItems=" + floorItems +
                ", name='" + name + '\'' +
                '}';
    }
}
