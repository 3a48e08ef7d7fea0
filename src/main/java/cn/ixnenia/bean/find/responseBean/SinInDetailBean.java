/*
 * Sign-in detail state: drawCardNum and totalNum as Strings, plus whether the user has already
 * signed in.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

public class SinInDetailBean implements Serializable {
    private String drawCardNum;
    private String totalNum;
    /**
     * Defaults to false, so an instance whose flag was never set reports that the user has not
     * signed in.
     */
    private boolean ifSignIned;

    public String getDrawCardNum() {
        return drawCardNum;
    }

    public void setDrawCardNum(String drawCardNum) {
        this.drawCardNum = drawCardNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isIfSignIned() {
        return ifSignIned;
    }

    public void setIfSignIned(boolean ifSignIned) {
        this.ifSignIned = ifSignIned;
    }
}
