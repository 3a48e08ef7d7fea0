/*
 * A request body with write-only shareId and queryId. It has no getters, and any field left unset
 * stays null.
 */
package cn.ixnenia.bean.share;

import java.io.Serializable;

/**
 * 分享配置请求
 */
public class ShareFrontReqBean implements Serializable {

    private String shareId;
    private String queryId;

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }
}
