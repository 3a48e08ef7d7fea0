/*
 * One sign-in entry with a day label, signed-in flag and beanNum amount; unlike its sibling beans
 * it does not implement Serializable.
 */
package cn.ixnenia.bean.find.responseBean;

public class TaskSignInBean {
    private String day;
    private boolean isSignIn;
    private String beanNum;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSignIn() {
        return isSignIn;
    }

    public void setSignIn(boolean signIn) {
        isSignIn = signIn;
    }

    public String getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(String beanNum) {
        this.beanNum = beanNum;
    }
}
