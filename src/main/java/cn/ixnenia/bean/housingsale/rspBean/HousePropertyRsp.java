/*
 * Response based on BaseCommenRespBean whose data holds a HousePropertyBean; the field is private
 * and null until setData is called.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

/**
 * Describe:供前页面显示
 */
public class HousePropertyRsp extends BaseCommenRespBean {
    private HousePropertyBean data;

    public HousePropertyBean getData() {
        return data;
    }

    public void setData(HousePropertyBean data) {
        this.data = data;
    }
}
