/*
 * Inner holder with a PropertyInfoModel under data; PropertyConstructionBeanRsp wraps it, giving
 * two nested data levels.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

public class PropertyConstructionBean implements Serializable {

    private PropertyInfoModel data;

    public PropertyInfoModel getData() {
        return data;
    }

    public void setData(PropertyInfoModel data) {
        this.data = data;
    }
}
