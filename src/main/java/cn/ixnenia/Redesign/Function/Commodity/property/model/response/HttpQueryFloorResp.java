/*
 * Wraps a list of areas, each a QueryFloorRespBean with its buildings, under a single data field
 * that is null until set.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;

import java.io.Serializable;
import java.util.ArrayList;

public class HttpQueryFloorResp implements Serializable {
    private ArrayList<QueryFloorRespBean> data;

    public ArrayList<QueryFloorRespBean> getData() {
        return data;
    }

    public void setData(ArrayList<QueryFloorRespBean> data) {
        this.data = data;
    }
}
