/*
 * Groups city entries under one key string. toString prints the key and the list, and the list
 * renders each CityGroupItem through that item's own toString.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class CityGroupBean implements Serializable {
    private String groupKey;
    private List<CityGroupItem> items;

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public List<CityGroupItem> getItems() {
        return items;
    }

    public void setItems(List<CityGroupItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "CityGroupBean{" +
                "groupKey='" + groupKey + '\'' +
                ", items=" + items +
                '}';
    }
}
