/*
 * Extends HttpModel with one merchant id String that can be set but not read, and declares
 * Serializable directly.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

public class MerchantIdReq extends HttpModel implements Serializable {
    private String merchantId;//商家id

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
