/*
 * Serializable wrapper around a list of RepairBusinessTypeBean entries in data, null until setData
 * is called.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessTypeInfo implements Serializable {

    private List<RepairBusinessTypeBean> data;


    public List<RepairBusinessTypeBean> getData() {
        return data;
    }

    public void setData(List<RepairBusinessTypeBean> data) {
        this.data = data;
    }
}
