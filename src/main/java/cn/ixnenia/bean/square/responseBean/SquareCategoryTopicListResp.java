/*
 * Response type that carries a list of SquareQuareTopic entries in data, in addition to whatever
 * HttpCommenRespBean defines.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取分类话题列表
 */

public class SquareCategoryTopicListResp extends HttpCommenRespBean implements Serializable {

    /**
     * This is null until setData is called, so callers check it before iterating.
     */
    private List<SquareQuareTopic> data;

    public List<SquareQuareTopic> getData() {
        return data;
    }

    public void setData(List<SquareQuareTopic> data) {
        this.data = data;
    }
}
