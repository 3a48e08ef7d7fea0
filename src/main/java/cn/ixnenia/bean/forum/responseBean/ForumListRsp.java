/*
 * Common response whose data field carries a ForumListFirstBean, itself a multi-type list item;
 * data is null until setData is called.
 */
package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class ForumListRsp extends HttpCommenRespBean implements Serializable{

    ForumListFirstBean data;


    public ForumListFirstBean getData() {
        return data;
    }

    public void setData(ForumListFirstBean data) {
        this.data = data;
    }
}
