/*
 * Small pair of String values, isCommunity and objectId, that SquareQuareTopic holds in its list
 * field.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

public class SquareQuareTopicItem implements Serializable {

    /**
     * This is a String flag, kept as text, with no mapping to a boolean.
     */
    private String isCommunity;
    /**
     * This is an identifier string, stored unchecked.
     */
    private String objectId;

    public String getIsCommunity() {
        return isCommunity;
    }

    public void setIsCommunity(String isCommunity) {
        this.isCommunity = isCommunity;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
