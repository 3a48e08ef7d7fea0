/*
 * Extends BaseCommenRespBean with one private OrderLogisticBean under data, null until setData is
 * called.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class OrderLogisticBeanRsp extends BaseCommenRespBean {
    private OrderLogisticBean data;

    public OrderLogisticBean getData() {
        return data;
    }

    public void setData(OrderLogisticBean data) {
        this.data = data;
    }
}
