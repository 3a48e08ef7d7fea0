/*
 * Wraps the user's houses as a list of QueryUserHouseBean under one data field; it is null until
 * set, and the getter hands back the stored list.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryUserHouseResp implements Serializable {
    private ArrayList<QueryUserHouseBean> data;

    public ArrayList<QueryUserHouseBean> getData() {
        return data;
    }

    public void setData(ArrayList<QueryUserHouseBean> data) {
        this.data = data;
    }
}
