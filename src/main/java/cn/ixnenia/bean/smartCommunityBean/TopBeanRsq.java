/*
 * Inner holder of one TopBean under data, nested by TopBeanNewRsq.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

public class TopBeanRsq implements Serializable {
    TopBean data;

    public TopBean getData() {
        return data;
    }

    public void setData(TopBean data) {
        this.data = data;
    }
}
