/*
 * Serializable response wrapper that holds a list of PropertyDetailBean entries under data. The
 * field is null until setData is called, so callers should check it before iterating.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyDetailBean;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryPropertyDetailResp implements Serializable {

    private ArrayList<PropertyDetailBean> data;

    public ArrayList<PropertyDetailBean> getData() {
        return data;
    }

    public void setData(ArrayList<PropertyDetailBean> data) {
        this.data = data;
    }
}
