/*
 * Response wrapper with a TopBeanRsq under data, so the TopBean itself sits at
 * getData().getData().
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class TopBeanNewRsq extends HttpCommenRespBean implements Serializable {

    TopBeanRsq data;

    public TopBeanRsq getData() {
        return data;
    }

    public void setData(TopBeanRsq data) {
        this.data = data;
    }
}
