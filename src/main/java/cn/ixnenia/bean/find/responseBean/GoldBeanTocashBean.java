/*
 * Holds the figures shown for converting gold beans to cash: totals, the current exchange rate as
 * paired amount and bean values, the cash from an exchange and the beans left over. Each is stored
 * as text, so this class performs no conversion and keeps no relation between the fields.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

public class GoldBeanTocashBean implements Serializable {
    private String totalAmt;
    /**
     * The rate is split into an amount and a bean count; a caller computing cash must parse both
     * strings itself.
     */
    private String currentRateAmt;
    private String currentRateBean;
    private String exchangeCash;
    private String remainBean;
    private String totalBean;

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getCurrentRateAmt() {
        return currentRateAmt;
    }

    public void setCurrentRateAmt(String currentRateAmt) {
        this.currentRateAmt = currentRateAmt;
    }

    public String getCurrentRateBean() {
        return currentRateBean;
    }

    public void setCurrentRateBean(String currentRateBean) {
        this.currentRateBean = currentRateBean;
    }

    public String getExchangeCash() {
        return exchangeCash;
    }

    public void setExchangeCash(String exchangeCash) {
        this.exchangeCash = exchangeCash;
    }

    public String getRemainBean() {
        return remainBean;
    }

    public void setRemainBean(String remainBean) {
        this.remainBean = remainBean;
    }

    public String getTotalBean() {
        return totalBean;
    }

    public void setTotalBean(String totalBean) {
        this.totalBean = totalBean;
    }
}
