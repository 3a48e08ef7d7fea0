/*
 * Serializable wrapper holding one PropertyDetailBean in its private data field, reached through
 * getData and setData.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class PropertyRspInfo implements Serializable {
    private PropertyDetailBean data;

    public PropertyDetailBean getData() {
        return data;
    }

    public void setData(PropertyDetailBean data) {
        this.data = data;
    }
}
