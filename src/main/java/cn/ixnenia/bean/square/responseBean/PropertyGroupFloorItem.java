/*
 * Holds one building's id and display name as strings, read only through getters.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 一栋楼
 */
public class PropertyGroupFloorItem implements Serializable {

    private String floorId;
    private String name;

    public String getFloorId() {
        return floorId;
    }

    public String getName() {
        return name;
    }
}
