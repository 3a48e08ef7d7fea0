/*
 * Extends BaseCommenRespBean with a plain String under data rather than a nested object.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class OrderCancleBeanRsp extends BaseCommenRespBean {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
