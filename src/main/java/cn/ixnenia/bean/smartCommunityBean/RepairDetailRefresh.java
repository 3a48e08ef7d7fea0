/*
 * Carries isRefresh as a String rather than a boolean, so readers compare text; null until set.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

public class RepairDetailRefresh implements Serializable {

    private String isRefresh;

    public String getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(String isRefresh) {
        this.isRefresh = isRefresh;
    }

}
