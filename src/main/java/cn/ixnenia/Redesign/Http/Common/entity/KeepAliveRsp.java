/*
 * Serializable response that exposes one access token through a getter; nothing in the class
 * assigns it.
 */
package cn.ixnenia.Redesign.Http.Common.entity;

import java.io.Serializable;

/**
 * <p>Title:KeepAliveRsp </p>
 */
public class KeepAliveRsp implements Serializable {

    private String accessToken;


    public String getAccessToken() {
        return accessToken;
    }
}
