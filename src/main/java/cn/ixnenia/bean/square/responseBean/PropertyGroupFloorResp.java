/*
 * A response whose data is a list of PropertyGroupFloorData entries, added to HttpCommenRespBean's
 * common fields. Its toString prints data only, not the inherited fields.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class PropertyGroupFloorResp extends HttpCommenRespBean implements Serializable {
    private List<PropertyGroupFloorData> data;

    public List<PropertyGroupFloorData> getData() {
        return data;
    }

    public void setData(List<PropertyGroupFloorData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PropertyGroupFloorResp{" +
                "data=" + data +
                '}';
    }
}
