/*
 * A response that carries one FamilyUserHouseData under data on top of HttpCommenRespBean's common
 * fields. Its toString prints data only, not the inherited fields.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class FamilyUserHouseResp extends HttpCommenRespBean implements Serializable {
    private FamilyUserHouseData data;

    public FamilyUserHouseData getData() {
        return data;
    }

    public void setData(FamilyUserHouseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FamilyUserHouseResp{" +
                "data=" + data +
                '}';
    }
}
