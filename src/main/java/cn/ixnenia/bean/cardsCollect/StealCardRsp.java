/*
 * Result of trying to steal a card: a success flag, the remaining tries, a record id, an error
 * message and a list of messages. Unlike MyCardsRsp and PageResponse, it does not extend
 * HttpCommenRespBean.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;
import java.util.List;

/**
 * 偷卡结果
 */
public class StealCardRsp implements Serializable {
    private boolean success;
    /**
     * Text, so it must be parsed before any arithmetic or comparison with a number.
     */
    private String remainingTimes;
    private String stealRecordId;
    private String errorMessage;
    private List<String> messages;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(String remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public String getStealRecordId() {
        return stealRecordId;
    }

    public void setStealRecordId(String stealRecordId) {
        this.stealRecordId = stealRecordId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }
}
