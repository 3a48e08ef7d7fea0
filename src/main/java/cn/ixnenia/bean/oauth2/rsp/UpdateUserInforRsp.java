/*
 * Wraps a single UpdateUserInforBean as data on top of BaseCommenRespBean. It is null until
 * setData is called.
 */
package cn.ixnenia.bean.oauth2.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.oauth2.UpdateUserInforBean;

public class UpdateUserInforRsp extends BaseCommenRespBean {
    UpdateUserInforBean data;

    public UpdateUserInforBean getData() {
        return data;
    }

    public void setData(UpdateUserInforBean data) {
        this.data = data;
    }
}
