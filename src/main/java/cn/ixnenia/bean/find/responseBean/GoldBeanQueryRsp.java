/*
 * Response wrapper that places the gold bean query result as data beside the common fields of its
 * base response class.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class GoldBeanQueryRsp extends HttpCommenRespBean implements Serializable {
    GoldBeanQueryBean data;

    public GoldBeanQueryBean getData() {
        return data;
    }

    public void setData(GoldBeanQueryBean data) {
        this.data = data;
    }
}
