/*
 * Response wrapper with a PropertyRsp under data, so the PropertyDetailBean sits two levels down
 * at getData().getData().
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class PropertyNewRsp extends HttpCommenRespBean implements Serializable {
    PropertyRsp data;

    public PropertyRsp getData() {
        return data;
    }

    public void setData(PropertyRsp data) {
        this.data = data;
    }
}
