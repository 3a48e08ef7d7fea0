/*
 * A user's sign-in information: index, seriesCount and todayBeanNum as Strings, a signIn flag
 * defaulting to false, and a beanSetting list of Strings.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSignInforBean implements Serializable {
    private String index;
    private String seriesCount;
    private boolean signIn;
    private String todayBeanNum;
    /**
     * Initialised to an empty list so reading its size needs no null check until a setter passes
     * null; no size or contents are enforced here.
     */
    List<String> beanSetting =new ArrayList<>();

    public List<String> getBeanSetting() {
        return beanSetting;
    }

    public void setBeanSetting(List<String> beanSetting) {
        this.beanSetting = beanSetting;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSeriesCount() {
        return seriesCount;
    }

    public void setSeriesCount(String seriesCount) {
        this.seriesCount = seriesCount;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public String getTodayBeanNum() {
        return todayBeanNum;
    }

    public void setTodayBeanNum(String todayBeanNum) {
        this.todayBeanNum = todayBeanNum;
    }
}
