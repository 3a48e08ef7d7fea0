/*
 * One share of a split reward: who opened it (nickname and avatar url), when and in what order it
 * was opened, and its asset type and amount. BestPrize extends this class without adding fields.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 瓜分奖励：assetType 为 MONEY（金额，单位分）或 BEAN（金豆）
 */
public class MyPrize implements Serializable {
    /**
     * Stored as a String, so ordering by it directly compares text: "10" sorts before "9" unless
     * the values are parsed first.
     */
    private String openSort;
    private String nickName;
    private String headUrl;
    private String openTime;
    private String assetType;
    /**
     * A double whose meaning depends on assetType. For MONEY the value is in fen, so 150 means
     * 1.50 yuan when shown.
     */
    private double amount;

    public String getOpenSort() {
        return openSort;
    }

    public void setOpenSort(String openSort) {
        this.openSort = openSort;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
