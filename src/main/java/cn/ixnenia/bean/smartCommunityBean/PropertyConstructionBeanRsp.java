/*
 * Response wrapper with a PropertyConstructionBean under data; reaching the PropertyInfoModel
 * takes getData().getData(), and each step returns null while unset.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class PropertyConstructionBeanRsp extends HttpCommenRespBean implements Serializable {

    private PropertyConstructionBean data;

    public PropertyConstructionBean getData() {
        return data;
    }

    public void setData(PropertyConstructionBean data) {
        this.data = data;
    }
}
