/*
 * Extends BaseCommenRespBean with one OrderCreateData; because this type is Serializable, a
 * non-null data value must itself be serializable when written.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;

public class OrderCreateResp extends BaseCommenRespBean implements Serializable {
    private OrderCreateData data;

    public OrderCreateData getData() {
        return data;
    }

    public void setData(OrderCreateData data) {
        this.data = data;
    }
}
