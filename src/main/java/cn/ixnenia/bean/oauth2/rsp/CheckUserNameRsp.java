/*
 * Carries a primitive boolean result as data, which reads false when it was never set.
 */
package cn.ixnenia.bean.oauth2.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class CheckUserNameRsp extends BaseCommenRespBean {
    boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
