/*
 * Response wrapper that extends HttpCommenRespBean and carries an UnReadBean under data, null
 * until set.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class UnReadBeanRsp extends HttpCommenRespBean  implements Serializable {

    UnReadBean data;

    public UnReadBean getData() {
        return data;
    }

    public void setData(UnReadBean data) {
        this.data = data;
    }
}
