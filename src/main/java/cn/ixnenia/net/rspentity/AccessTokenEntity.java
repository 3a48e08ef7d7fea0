/*
 * Holds the access token string as a serializable response entity.
 */
package cn.ixnenia.net.rspentity;

import java.io.Serializable;

public class AccessTokenEntity implements Serializable {

    public String accessToken;
}
