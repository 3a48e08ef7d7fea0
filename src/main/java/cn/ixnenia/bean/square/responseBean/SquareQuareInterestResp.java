/*
 * Response type that carries a list of SquareQuareTopic entries in data, in addition to whatever
 * HttpCommenRespBean defines.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class SquareQuareInterestResp extends HttpCommenRespBean implements Serializable{

    /**
     * The element type is the same as in SquareCategoryTopicListResp, so the same topic handling
     * applies to both.
     */
    private List<SquareQuareTopic> data;

    public List<SquareQuareTopic> getData() {
        return data;
    }

    public void setData(List<SquareQuareTopic> data) {
        this.data = data;
    }
}
