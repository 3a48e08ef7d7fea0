/*
 * A response that carries one InviteBannerBean under data on top of HttpCommenRespBean's common
 * fields.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class InviteBannerBeanResp extends HttpCommenRespBean implements Serializable {

    /**
     * Package-private, so code in the same package can reach it without the accessors.
     */
    InviteBannerBean data;

    public InviteBannerBean getData() {
        return data;
    }

    public void setData(InviteBannerBean data) {
        this.data = data;
    }
}
