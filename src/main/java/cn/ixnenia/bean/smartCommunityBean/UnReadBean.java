/*
 * Holds the count as a data string with accessors, so callers must parse it before doing
 * arithmetic; it is null when absent.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

/**
 * 未读公告数
 */
public class UnReadBean implements Serializable {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
