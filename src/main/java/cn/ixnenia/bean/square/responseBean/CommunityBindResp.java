/*
 * A response that carries one CommunityBindData under data on top of HttpCommenRespBean's common
 * fields. Its toString prints data only, not the inherited fields.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class CommunityBindResp extends HttpCommenRespBean implements Serializable {
    private CommunityBindData data;

    public CommunityBindData getData() {
        return data;
    }

    public void setData(CommunityBindData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommunityBindResp{" +
                "data=" + data +
                '}';
    }
}
