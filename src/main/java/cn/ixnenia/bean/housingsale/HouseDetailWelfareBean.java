/*
 * Plain pair of strings, welfareKEY and welfareValue, with getters and setters only; both stay
 * null until set, so display code must handle null.
 */
package cn.ixnenia.bean.housingsale;

/**
 * Describe: 供详情页面显示
 */
public class HouseDetailWelfareBean {
    private String welfareKEY;
    private String welfareValue;

    public String getWelfareKEY() {
        return welfareKEY;
    }

    public void setWelfareKEY(String welfareKEY) {
        this.welfareKEY = welfareKEY;
    }

    public String getWelfareValue() {
        return welfareValue;
    }

    public void setWelfareValue(String welfareValue) {
        this.welfareValue = welfareValue;
    }
}
