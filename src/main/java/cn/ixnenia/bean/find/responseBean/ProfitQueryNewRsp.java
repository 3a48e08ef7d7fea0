/*
 * Response wrapper that adds a ProfitQueryNewBean payload to the fields inherited from
 * HttpCommenRespBean; data stays null until set.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class ProfitQueryNewRsp extends HttpCommenRespBean implements Serializable {
    ProfitQueryNewBean data;

    public ProfitQueryNewBean getData() {
        return data;
    }

    public void setData(ProfitQueryNewBean data) {
        this.data = data;
    }
}
