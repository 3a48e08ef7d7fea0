/*
 * Extends BaseCommenRespBean with one OrderPrepayBean under data; the field is package-private and
 * starts null.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class OrderPrepayBeanRsp extends BaseCommenRespBean {
    OrderPrepayBean data;

    public OrderPrepayBean getData() {
        return data;
    }

    public void setData(OrderPrepayBean data) {
        this.data = data;
    }
}
