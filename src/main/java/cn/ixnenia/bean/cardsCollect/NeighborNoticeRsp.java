/*
 * Wraps the list of NeighborNoticeModel under data, on top of HttpCommenRespBean.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class NeighborNoticeRsp extends HttpCommenRespBean implements Serializable {

    /**
     * Null until set; serializing it needs every element to be serializable, which
     * NeighborNoticeModel is.
     */
    private List<NeighborNoticeModel> data;

    public List<NeighborNoticeModel> getData() {
        return data;
    }

    public void setData(List<NeighborNoticeModel> data) {
        this.data = data;
    }
}
