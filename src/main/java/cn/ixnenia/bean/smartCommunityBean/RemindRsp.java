/*
 * Holds a single boolean under data, false until set to true.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

public class RemindRsp implements Serializable {
    boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
