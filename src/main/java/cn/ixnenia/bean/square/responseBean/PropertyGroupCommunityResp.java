/*
 * A response whose data is a list of PropertyGroupCommunityData entries, added to
 * HttpCommenRespBean's common fields. Its toString prints data only, not the inherited fields.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class PropertyGroupCommunityResp extends HttpCommenRespBean implements Serializable {
    private List<PropertyGroupCommunityData> data;

    public List<PropertyGroupCommunityData> getData() {
        return data;
    }

    public void setData(List<PropertyGroupCommunityData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PropertyGroupCommunityResp{" +
                "data=" + data +
                '}';
    }
}
