/*
 * Pairs a unit's name with the list of house items inside it; callers walk getHouseItems() to
 * reach each house id and name.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个单元及其房屋
 */
public class PropertyGroupUnitData implements Serializable {

    private String name;
    private List<PropertyGroupUnitHouseItem> houseItems;

    public String getName() {
        return name;
    }

    public List<PropertyGroupUnitHouseItem> getHouseItems() {
        return houseItems;
    }
}
