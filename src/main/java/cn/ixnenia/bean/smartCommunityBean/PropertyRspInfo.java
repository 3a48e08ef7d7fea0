/*
 * Holds one PropertyDetailBean under data, with the same field and accessors as PropertyRsp;
 * getData() is null until set.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.PropertyDetailBean;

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
