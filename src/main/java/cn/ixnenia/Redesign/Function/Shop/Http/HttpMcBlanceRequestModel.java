/*
 * Request body for the merchant balance query; merId is its only field and is sent as a string.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpMcBlanceRequestModel extends HttpModel {

    //商家id
    private String merId;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }
}
