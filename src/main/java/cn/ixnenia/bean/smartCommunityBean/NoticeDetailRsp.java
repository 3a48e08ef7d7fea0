/*
 * Wraps a single NoticeBean in a package-private data field with accessors; the field is null
 * until set.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

public class NoticeDetailRsp implements Serializable {

    NoticeBean data;

    public NoticeBean getData() {
        return data;
    }

    public void setData(NoticeBean data) {
        this.data = data;
    }
}
