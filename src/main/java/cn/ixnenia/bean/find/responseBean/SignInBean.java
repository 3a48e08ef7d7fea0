/*
 * Result of a sign-in: a success flag plus drawCardNum and totalNum counts, both held as Strings.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

public class SignInBean implements Serializable {
    /**
     * Package-private, unlike the other two fields, and defaults to false when never set, which
     * reads the same as a failed sign-in.
     */
    boolean ifSuccess;
    private String drawCardNum;
    private String totalNum;

    public boolean isIfSuccess() {
        return ifSuccess;
    }

    public void setIfSuccess(boolean ifSuccess) {
        this.ifSuccess = ifSuccess;
    }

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
}
