/*
 * Wraps a single UsetInforBean as data on top of BaseCommenRespBean. It is null until setData is
 * called.
 */
package cn.ixnenia.bean.oauth2.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.oauth2.UsetInforBean;

public class UsetInforRsp extends BaseCommenRespBean {
    UsetInforBean data;

    public UsetInforBean getData() {
        return data;
    }

    public void setData(UsetInforBean data) {
        this.data = data;
    }
}
