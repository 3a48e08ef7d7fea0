/*
 * Extends BaseCommenRespBean with one private ShareFronBean under data, null until setData is
 * called.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class ShareFronBeanRep extends BaseCommenRespBean {
    private ShareFronBean data;

    public ShareFronBean getData() {
        return data;
    }

    public void setData(ShareFronBean data) {
        this.data = data;
    }
}
