/*
 * Holds the session token string as a serializable response entity.
 */
package cn.ixnenia.net.rspentity;

import java.io.Serializable;

public class SessionTokenEntity implements Serializable {

    public String sessionToken;
}
