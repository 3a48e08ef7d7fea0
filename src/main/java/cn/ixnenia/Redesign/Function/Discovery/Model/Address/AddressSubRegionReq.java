/*
 * Serializable request holder for four strings: delivery address type, merchant id, groupon id and
 * parent region id. It does no validation, so any field left unset stays null.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

import java.io.Serializable;

public class AddressSubRegionReq implements Serializable {

    /**
     * Free-form string with no fixed set of values; this class never checks what is stored in it.
     */
    private String deliveryAddressType;
    //	商户号	字符串
    private String merchantId;
    //	团购id	字符串
    private String grouponId;
    //	父区域id	字符串
    private String parentRegionId;

    public String getDeliveryAddressType() {
        return deliveryAddressType;
    }

    public void setDeliveryAddressType(String deliveryAddressType) {
        this.deliveryAddressType = deliveryAddressType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getGrouponId() {
        return grouponId;
    }

    public void setGrouponId(String grouponId) {
        this.grouponId = grouponId;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }
}
