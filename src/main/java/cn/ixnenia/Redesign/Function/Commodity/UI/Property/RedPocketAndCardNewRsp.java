/*
 * Response bean that adds a RedPocketAndCardRsp payload, held in data, to the fields inherited
 * from HttpCommenRespBean.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class RedPocketAndCardNewRsp extends HttpCommenRespBean implements Serializable {
    RedPocketAndCardRsp data;

    public RedPocketAndCardRsp getData() {
        return data;
    }

    public void setData(RedPocketAndCardRsp data) {
        this.data = data;
    }
}
