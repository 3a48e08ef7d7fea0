/*
 * Response type whose data holds a single SquareQuareTopic, in addition to HttpCommenRespBean's
 * content, with a toString that prints that topic.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 获取话题详情
 */

public class SquareQuareTopicDetailResp extends HttpCommenRespBean implements Serializable {

    /**
     * This is null until set, and then toString prints "data=null".
     */
    private SquareQuareTopic data;

    public SquareQuareTopic getData() {
        return data;
    }

    public void setData(SquareQuareTopic data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The nested text comes from SquareQuareTopic.toString, so it shows only that class's
        // fields up to updateTime.
        return "SquareQuareTopicDetailResp{" +
                "data=" + data +
                '}';
    }
}
