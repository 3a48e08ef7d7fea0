/*
 * Extends BaseCommenRespBean with a plain String payload in data, stored and returned unchanged by
 * its accessors.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class UploadStatusResp extends BaseCommenRespBean {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
