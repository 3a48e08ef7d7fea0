/*
 * Response wrapper holding a SinInDetailBean payload on HttpCommenRespBean; getData returns null
 * until data is set.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class SinInDetailRsp extends HttpCommenRespBean implements Serializable {
    SinInDetailBean data;

    public SinInDetailBean getData() {
        return data;
    }

    public void setData(SinInDetailBean data) {
        this.data = data;
    }
}
