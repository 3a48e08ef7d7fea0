/*
 * A response type that adds one string data field to BaseCommenRespBean; the field is null until
 * set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class InviteCodeBeanRsp extends BaseCommenRespBean {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
