/*
 * Extends HttpModel with a single merchant id String that can be set but not read here.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class PropMerchantModel extends HttpModel {
    private String merchantId;//商家id

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
