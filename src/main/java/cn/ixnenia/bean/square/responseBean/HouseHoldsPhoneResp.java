/*
 * A response that carries one HouseHoldsPhoneData under data on top of HttpCommenRespBean's common
 * fields. Its toString prints data only, not the inherited fields.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class HouseHoldsPhoneResp extends HttpCommenRespBean implements Serializable {
    private HouseHoldsPhoneData data;

    public HouseHoldsPhoneData getData() {
        return data;
    }

    public void setData(HouseHoldsPhoneData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HouseHoldsPhoneResp{" +
                "data=" + data +
                '}';
    }
}
