/*
 * Request data naming a channel type and a community external id, both plain strings with no
 * default, so an unset field stays null.
 */
package cn.ixnenia.bean.redPacket;

import java.io.Serializable;

public class AdRedPacketReq implements Serializable{
    private String channelType;
    private String communityExtId;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }
}
