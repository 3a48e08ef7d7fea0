/*
 * Adds one text field to the base response; it is null until setData runs.
 */
package cn.ixnenia.bean.property.respBean;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

/**
 * data为收款二维码的内容
 */
public class AreaPayQRCodeResp extends BaseCommenRespBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
