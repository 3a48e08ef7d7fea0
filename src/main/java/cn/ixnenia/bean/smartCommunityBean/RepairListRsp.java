/*
 * Inner holder of one PropertyRepairBean under data, the layer RepairListNewRsp nests inside its
 * own data.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.PropertyRepairBean;

import java.io.Serializable;

public class RepairListRsp implements Serializable {
    private PropertyRepairBean data;

    public PropertyRepairBean getData() {
        return data;
    }

    public void setData(PropertyRepairBean data) {
        this.data = data;
    }
}
