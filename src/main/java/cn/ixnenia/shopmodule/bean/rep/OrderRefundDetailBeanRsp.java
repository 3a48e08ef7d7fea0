/*
 * Extends BaseCommenRespBean with one OrderRefundDetailBean under data, package-private and null
 * until setData supplies it.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class OrderRefundDetailBeanRsp extends BaseCommenRespBean {
    OrderRefundDetailBean data;

    public OrderRefundDetailBean getData() {
        return data;
    }

    public void setData(OrderRefundDetailBean data) {
        this.data = data;
    }
}
