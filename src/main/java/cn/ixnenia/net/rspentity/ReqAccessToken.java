/*
 * Carries the app and client identity fields sent when requesting an access token.
 */
package cn.ixnenia.net.rspentity;

import java.io.Serializable;

public class ReqAccessToken implements Serializable {
    public String appId;
    public String clientId;
    public String clientOSName;
    public String clientVersion;
}
