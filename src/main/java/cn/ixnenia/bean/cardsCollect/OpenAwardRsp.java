/*
 * Serializable result of opening an award. It holds an opened flag, a record id, time values, the
 * caller's prize and a best prize, plus status and descriptive text. Accessors store and return
 * values unchanged and do no checks.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

public class OpenAwardRsp implements Serializable {

    /**
     * Primitive, so an unset opened reads as false, the same as an explicit false.
     */
    private boolean opened;
    private int recordId;
    /**
     * now, collectStartTime and openStartTime are longs that start at 0, and this class carries no
     * end times.
     */
    private long now;
    /**
     * Both prize objects are held by reference and stay null until set, so callers should check
     * them before reading their fields.
     */
    private MyPrize myPrize;
    private BestPrize bestPrize;
    private long collectStartTime;
    private long openStartTime;
    private String status;
    private String illustrate;
    /**
     * assetType and fictitiousBonus are plain text, so a numeric bonus must be parsed before use.
     */
    private String assetType;
    private String fictitiousBonus;

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getIllustrate() {
        return illustrate;
    }

    public void setIllustrate(String illustrate) {
        this.illustrate = illustrate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BestPrize getBestPrize() {
        return bestPrize;
    }

    public void setBestPrize(BestPrize bestPrize) {
        this.bestPrize = bestPrize;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public MyPrize getMyPrize() {
        return myPrize;
    }

    public void setMyPrize(MyPrize myPrize) {
        this.myPrize = myPrize;
    }

    public long getCollectStartTime() {
        return collectStartTime;
    }

    public void setCollectStartTime(long collectStartTime) {
        this.collectStartTime = collectStartTime;
    }

    public long getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(long openStartTime) {
        this.openStartTime = openStartTime;
    }

    public String getFictitiousBonus() {
        return fictitiousBonus;
    }

    public void setFictitiousBonus(String fictitiousBonus) {
        this.fictitiousBonus = fictitiousBonus;
    }
}
