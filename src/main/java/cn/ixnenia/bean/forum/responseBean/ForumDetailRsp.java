/*
 * Common response whose data field holds a ForumDetailBean on top of the inherited
 * HttpCommenRespBean fields; data stays null until set.
 */
package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class ForumDetailRsp extends HttpCommenRespBean implements Serializable {

    ForumDetailBean data;

    public ForumDetailBean getData() {
        return data;
    }

    public void setData(ForumDetailBean data) {
        this.data = data;
    }
}
