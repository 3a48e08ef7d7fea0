/*
 * Wraps a list of CheckCommunityModel under data, on top of HttpCommenRespBean.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class CheckCommunityRsp extends HttpCommenRespBean implements Serializable {

    /**
     * Java serialization of this object also needs the list and each of its elements to be
     * serializable.
     */
    private List<CheckCommunityModel> data;

    public List<CheckCommunityModel> getData() {
        return data;
    }

    public void setData(List<CheckCommunityModel> data) {
        this.data = data;
    }
}
