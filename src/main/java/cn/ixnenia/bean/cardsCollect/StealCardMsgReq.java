/*
 * Request pairing an int stealRecordId with a String message; neither setter checks its value.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

public class StealCardMsgReq implements Serializable {

    private int stealRecordId;
    /**
     * message starts null and may be empty; stealRecordId starts at 0.
     */
    private String message;

    public int getStealRecordId() {
        return stealRecordId;
    }

    public void setStealRecordId(int stealRecordId) {
        this.stealRecordId = stealRecordId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
