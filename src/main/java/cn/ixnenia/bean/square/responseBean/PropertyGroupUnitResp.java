/*
 * A response whose data is a list of PropertyGroupUnitData entries, added to HttpCommenRespBean's
 * common fields, with no toString.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class PropertyGroupUnitResp extends HttpCommenRespBean implements Serializable {
    private List<PropertyGroupUnitData> data;

    public List<PropertyGroupUnitData> getData() {
        return data;
    }

    public void setData(List<PropertyGroupUnitData> data) {
        this.data = data;
    }
}
