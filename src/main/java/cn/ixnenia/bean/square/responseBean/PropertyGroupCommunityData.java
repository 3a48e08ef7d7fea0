/*
 * Carries one named group and the list of community items in it; both fields are read-only here
 * because only getters are declared.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 按分组的物业小区
 */
public class PropertyGroupCommunityData implements Serializable {

    private String name;
    private List<PropertyCommunityItem> propertyCommunityItems;

    public String getName() {
        return name;
    }

    public List<PropertyCommunityItem> getPropertyCommunityItems() {
        return propertyCommunityItems;
    }
}
