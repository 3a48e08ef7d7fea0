/*
 * Carries a community's channel set: an id, a default more-service channel, the home page
 * channels, all channels and an md5 string. Every field is set without checks, so any of them may
 * be null.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class ChannelData implements Serializable {
    private String communityId;
    private DefChannelData defaultChannels;
    private List<DataAllChannels> homePage;
    private String md5;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public DefChannelData getDefaultChannels() {
        return defaultChannels;
    }

    public void setDefaultChannels(DefChannelData defaultChannels) {
        this.defaultChannels = defaultChannels;
    }

    public List<DataAllChannels> getHomePage() {
        return homePage;
    }

    public void setHomePage(List<DataAllChannels> homePage) {
        this.homePage = homePage;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Declared after the other accessors but stored like the rest. The class defines no toString,
     * so printing an instance shows Object's default class name and hash.
     */
    private List<DataAllChannels> allChannels;

    public List<DataAllChannels> getAllChannels() {
        return allChannels;
    }

    public void setAllChannels(List<DataAllChannels> allChannels) {
        this.allChannels = allChannels;
    }
}
