/*
 * Extends BaseCommenRespBean with a WithDrawBean payload, exposed through getData and setData
 * without any checks.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class WithDrawBeanRsp extends BaseCommenRespBean {

    WithDrawBean data;

    public WithDrawBean getData() {
        return data;
    }

    public void setData(WithDrawBean data) {
        this.data = data;
    }
}
