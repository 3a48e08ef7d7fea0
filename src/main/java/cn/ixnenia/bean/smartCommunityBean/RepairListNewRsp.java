/*
 * Response wrapper with a RepairListRsp under data; the PropertyRepairBean is reached through
 * getData().getData(), each level null until set.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class RepairListNewRsp extends HttpCommenRespBean implements Serializable {

    private RepairListRsp data;

    public RepairListRsp getData() {
        return data;
    }

    public void setData(RepairListRsp data) {
        this.data = data;
    }
}
