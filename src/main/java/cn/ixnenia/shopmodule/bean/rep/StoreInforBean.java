/*
 * Holds the details of one store: its id, name, description, icon URL, QR code URL, an invite
 * reward amount kept as text, and two flags. Each field is private and reached only through a
 * plain getter and setter with no checks, so any value, including null, is stored as given. Being
 * Serializable, the object can travel through Java serialization, and StoreInforBeanRsp carries it
 * as its data.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class StoreInforBean implements Serializable {

    /**
     * The amount stays a String, so no parsing or rounding happens here and callers convert it
     * themselves.
     */
    private String inviteRewardAmount;

    public String getInviteRewardAmount() {
        return inviteRewardAmount;
    }

    public void setInviteRewardAmount(String inviteRewardAmount) {
        this.inviteRewardAmount = inviteRewardAmount;
    }

    public String getqRCodeUrl() {
        return qRCodeUrl;
    }

    public void setqRCodeUrl(String qRCodeUrl) {
        this.qRCodeUrl = qRCodeUrl;
    }

    private String qRCodeUrl;//二维码url链接

    /**
     * Primitive boolean, so it reads false until set, never null.
     */
    private boolean selfOpenStore;

    public boolean isSelfOpenStore() {
        return selfOpenStore;
    }

    public void setSelfOpenStore(boolean selfOpenStore) {
        this.selfOpenStore = selfOpenStore;
    }

    private String id;
    private String storeDesc;
    private String storeIconUrl;
    private String storeName;
    /**
     * Like selfOpenStore, a primitive that defaults to false rather than being absent.
     */
    private boolean storeOwner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public boolean isStoreOwner() {
        return storeOwner;
    }

    public void setStoreOwner(boolean storeOwner) {
        this.storeOwner = storeOwner;
    }
}
