/*
 * Holds a list of HouseAuthBean entries under data; getData() returns the stored list itself, or
 * null until set.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;
import java.util.List;

public class HouseAuthRspBean implements Serializable{
    List<HouseAuthBean> data;

    public List<HouseAuthBean> getData() {
        return data;
    }

    public void setData(List<HouseAuthBean> data) {
        this.data = data;
    }
}
