/*
 * Response wrapper carrying a ProfitQueryNew payload on top of HttpCommenRespBean; getData returns
 * null until setData is called.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class ProfitQueryRsp extends HttpCommenRespBean implements Serializable {
    ProfitQueryNew data;

    public ProfitQueryNew getData() {
        return data;
    }

    public void setData(ProfitQueryNew data) {
        this.data = data;
    }
}
