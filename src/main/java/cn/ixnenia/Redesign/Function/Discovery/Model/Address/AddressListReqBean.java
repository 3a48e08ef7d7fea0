/*
 * Carries the parameters of an address list query: an address type, merchant and groupon ids, and
 * paging. Every field is a String, including page number and size, so numbers must be turned into
 * text before they are set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

import java.io.Serializable;

public class AddressListReqBean implements Serializable {

    private String deliveryAddressType;
    private String merchantId;
    private String grouponId;
    /**
     * Page number and size stay null until set, because nothing here gives them defaults.
     */
    private String pageNo;
    private String pageSize;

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

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
