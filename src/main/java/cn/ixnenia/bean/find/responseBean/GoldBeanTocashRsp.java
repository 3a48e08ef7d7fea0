/*
 * Response wrapper that places the gold bean to cash figures as data beside the common fields of
 * its base response class.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class GoldBeanTocashRsp extends HttpCommenRespBean implements Serializable {
    GoldBeanTocashBean data;

    public GoldBeanTocashBean getData() {
        return data;
    }

    public void setData(GoldBeanTocashBean data) {
        this.data = data;
    }
}
