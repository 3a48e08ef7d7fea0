/*
 * Store details layered on ShopAddrData, adding a name, description, icon URL, QR code URL, an int
 * template number and an address id; everything ShopAddrData holds is inherited. Unlike the string
 * fields, storeTemplate is a primitive int and reads 0 when never set.
 */
package cn.ixnenia.shopmodule.bean.rep;

public class MyStoreDetailBean extends ShopAddrData {

    private String storeName;
    private String storeDesc;
    private String storeIconUrl;
    private String qRCodeUrl;
    private int storeTemplate;
    /**
     * A separate string; nothing in this class ties it to the inherited address fields.
     */
    private String addressId;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public String getStoreIconUrl() {
        return storeIconUrl;
    }

    public void setStoreIconUrl(String storeIconUrl) {
        this.storeIconUrl = storeIconUrl;
    }

    public String getqRCodeUrl() {
        return qRCodeUrl;
    }

    public void setqRCodeUrl(String qRCodeUrl) {
        this.qRCodeUrl = qRCodeUrl;
    }

    public int getStoreTemplate() {
        return storeTemplate;
    }

    public void setStoreTemplate(int storeTemplate) {
        this.storeTemplate = storeTemplate;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
