/*
 * Common response whose data field carries a ForumListBeanRsp with the top and normal post lists;
 * data is null until set.
 */
package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class ForumListNewRsp extends HttpCommenRespBean implements Serializable{

    ForumListBeanRsp data;

    public ForumListBeanRsp getData() {
        return data;
    }

    public void setData(ForumListBeanRsp data) {
        this.data = data;
    }
}
