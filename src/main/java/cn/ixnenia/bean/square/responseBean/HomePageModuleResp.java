/*
 * A response that carries one HomePageModuleData under data on top of HttpCommenRespBean's common
 * fields, with no toString.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class HomePageModuleResp extends HttpCommenRespBean implements Serializable {
    private HomePageModuleData data;

    public HomePageModuleData getData() {
        return data;
    }

    public void setData(HomePageModuleData data) {
        this.data = data;
    }
}
