/*
 * Carries the user token and open id used to request a session token.
 */
package cn.ixnenia.net.rspentity;

import java.io.Serializable;

public class ReqSessionTokenEntity implements Serializable {
    public String userToken;
    public String userOpenId;
}
