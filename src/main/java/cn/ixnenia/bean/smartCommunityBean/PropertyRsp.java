/*
 * Inner holder of one PropertyDetailBean under data, nested by PropertyNewRsp; same shape as
 * PropertyRspInfo.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.PropertyDetailBean;

import java.io.Serializable;

public class PropertyRsp implements Serializable {
    private PropertyDetailBean data;

    public PropertyDetailBean getData() {
        return data;
    }

    public void setData(PropertyDetailBean data) {
        this.data = data;
    }
}
