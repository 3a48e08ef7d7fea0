/*
 * Serializable holder for one card-collecting detail. It holds name and status text, collect and
 * open start and end times, the cards list, owner identity fields and several flags. Accessors
 * store and return values unchanged, with no checks. The flags are mixed: steal and all are
 * booleans, while isRobot and isComment are Strings, so the two kinds must be tested differently.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;
import java.util.List;

public class MyCardsDetailRsp implements Serializable {

    private String name;
    private String strategy;
    private String status;
    /**
     * The long time fields start at 0 when unset. This class does not fix their unit, but all of
     * them, now included, share the long type, so they compare directly.
     */
    private long collectStartTime;
    private long openStartTime;
    /**
     * A String flag, unlike steal below, so an absent value is null, not false.
     */
    private String isRobot;
    /**
     * The nested CardsBean type belongs to MyCardsModel; the list is held by reference and may be
     * null.
     */
    private List<MyCardsModel.CardsBean> cards;
    private boolean steal; //是否可偷
    private String nickName;
    private String headUrl;
    private String isComment;
    /**
     * userId, advertId and recordId are ints that default to 0, so an unset id cannot be told
     * apart from an id of 0.
     */
    private int userId;
    private int advertId;
    private int recordId;
    /**
     * A count kept as text, so it must be parsed before any arithmetic, and parsing fails on null
     * or non-numeric text.
     */
    private String stealCardNeedBeanNum;
    private long collectEndTime;
    private long openEndTime;
    private boolean all;
    private long now;

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getStealCardNeedBeanNum() {
        return stealCardNeedBeanNum;
    }

    public void setStealCardNeedBeanNum(String stealCardNeedBeanNum) {
        this.stealCardNeedBeanNum = stealCardNeedBeanNum;
    }

    public long getCollectEndTime() {
        return collectEndTime;
    }

    public void setCollectEndTime(long collectEndTime) {
        this.collectEndTime = collectEndTime;
    }

    public long getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(long openEndTime) {
        this.openEndTime = openEndTime;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(String isRobot) {
        this.isRobot = isRobot;
    }

    public List<MyCardsModel.CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<MyCardsModel.CardsBean> cards) {
        this.cards = cards;
    }

    public boolean isSteal() {
        return steal;
    }

    public void setSteal(boolean steal) {
        this.steal = steal;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
