/*
 * Extends BaseCommenRespBean with a single StoreInforBean payload, read and written through
 * getData and setData.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class StoreInforBeanRsp extends BaseCommenRespBean {

    StoreInforBean data;

    public StoreInforBean getData() {
        return data;
    }

    public void setData(StoreInforBean data) {
        this.data = data;
    }
}
