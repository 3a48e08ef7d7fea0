/*
 * Response based on BaseCommenRespBean, a different base from the forum responses; its data field
 * holds a HouseDetailBean and is null until set.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

/**
 * Describe: 详情
 */
public class HouseDetailRsp extends BaseCommenRespBean {
    HouseDetailBean data;

    public HouseDetailBean getData() {
        return data;
    }

    public void setData(HouseDetailBean data) {
        this.data = data;
    }
}
