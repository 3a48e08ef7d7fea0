/*
 * Response type whose data holds a SquareQuareTopicListBean, in addition to whatever
 * HttpCommenRespBean defines.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 话题列表
 */
public class SquareQuareTopicListResp extends HttpCommenRespBean implements Serializable{

    /**
     * This field has package access rather than private, so classes in this package can read or
     * assign it directly without going through the accessors.
     */
    SquareQuareTopicListBean data;

    public SquareQuareTopicListBean getData() {
        return data;
    }

    public void setData(SquareQuareTopicListBean data) {
        this.data = data;
    }
}
