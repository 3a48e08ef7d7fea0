/*
 * A read-only channel entry exposing title, iconImgUrl, priority, serviceKey and a nested
 * ChannelForwardItem, all through getters only.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 一个频道（服务入口）
 */
public class DataAllChannels implements Serializable {

    private String title;
    private String iconImgUrl;
    /**
     * A string priority, so sorting channels by it needs parsing; sorting the text itself would
     * put "10" before "9".
     */
    private String priority;
    private ChannelForwardItem channelForwardItem;
    private String serviceKey;

    public String getTitle() {
        return title;
    }

    public String getIconImgUrl() {
        return iconImgUrl;
    }

    public String getPriority() {
        return priority;
    }

    public ChannelForwardItem getChannelForwardItem() {
        return channelForwardItem;
    }

    public String getServiceKey() {
        return serviceKey;
    }
}
