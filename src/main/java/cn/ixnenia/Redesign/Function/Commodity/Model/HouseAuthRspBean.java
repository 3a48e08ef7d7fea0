/*
 * Serializable wrapper whose data list is stored and returned as given, so it is null until
 * setData runs.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;
import java.util.List;

public class HouseAuthRspBean implements Serializable {
    List<HouseAuthBean> data;

    public List<HouseAuthBean> getData() {
        return data;
    }

    public void setData(List<HouseAuthBean> data) {
        this.data = data;
    }
}
