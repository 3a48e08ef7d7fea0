/*
 * Names one community taking part in the card-collecting event, with an int id and a display name,
 * and is Serializable so it can go through Java serialization.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 参与集卡活动的小区
 */
public class CheckCommunityModel implements Serializable {
    private int communityId;
    private String communityName;

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
