/*
 * Public-field holder describing the client app, its OS, channel, user and community, plus push
 * registrations.
 */
package cn.ixnenia.bean.client;

import java.util.List;

public class MAPIClientInfo {
    public String clientName;
    public String versionCode;
    public String userOpenId;
    public String communityId;
    public String clientVersion;
    public String clientOSName;
    public String clientOSVersion;
    public String channel;
    public List<PushItem> pushItemList;
    /**
     * Inner, not static, so direct construction needs an enclosing MAPIClientInfo.
     */
    public class PushItem{
        public String vendorType;
        public String vendorClientId;
        public String deviceToken;
    }
}
