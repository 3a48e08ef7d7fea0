/*
 * Serializable wrapper for a single PropertyRepairBean in data, null until setData is called.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class PropertyRepairInfo implements Serializable {

    private PropertyRepairBean data;

    public PropertyRepairBean getData() {
        return data;
    }

    public void setData(PropertyRepairBean data) {
        this.data = data;
    }

}
