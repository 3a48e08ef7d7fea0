/*
 * Holds one house's id and display name as strings, read only through getters.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 单元中的一户
 */
public class PropertyGroupUnitHouseItem implements Serializable {

    private String houseId;
    private String name;

    public String getHouseId() {
        return houseId;
    }

    public String getName() {
        return name;
    }
}
