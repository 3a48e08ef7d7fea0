/*
 * One row of a merchant's amount detail list, with every value kept as the string received. Two
 * derived getters turn the debit or credit mark in sign into a prefix for the amount and a color
 * resource. Both compare sign without regard to case and fall back to a neutral result for null or
 * any other value.
 */
package cn.ixnenia.Redesign.Function.Shop.Model;

import cn.ixnenia.R;

public class McTxnModel {

    //交易流水ID
    private String oldTxTm;
    //交易类型TRANS TYPE
    private String ordType;
    //交易日期 YYYYMMDD
    private String oldTxDt;
    //余额
    private String bal;
    //交易发生额
    private String txAmt;
    //借贷标识(C贷或D借)
    private String sign;

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getTxAmt() {
        return txAmt;
    }

    public void setTxAmt(String txAmt) {
        this.txAmt = txAmt;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOldTxTm() {
        return oldTxTm;
    }

    public void setOldTxTm(String oldTxTm) {
        this.oldTxTm = oldTxTm;
    }

    public String getOrdType() {
        return ordType;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }

    public String getOldTxDt() {
        return oldTxDt;
    }

    public void setOldTxDt(String oldTxDt) {
        this.oldTxDt = oldTxDt;
    }

    /**
     * "d" or "D" gives "-" and "c" or "C" gives "+"; null, an empty string or any other mark gives
     * "", so the amount is shown unsigned.
     */
    public String getSignDesc() {
        if ("D".equalsIgnoreCase(sign)) {
            return "-";
        } else if ("C".equalsIgnoreCase(sign)) {
            return "+";
        } else {
            return "";
        }

    }

    /**
     * Returns a color resource id, not a resolved color, and covers the same three cases as
     * getSignDesc: debit, credit, and anything else.
     */
    public int getSignColor() {
        if ("D".equalsIgnoreCase(sign)) {
            return R.color.txt_amount_spending1;
        } else if ("C".equalsIgnoreCase(sign)) {
            return R.color.txt_amount_income;
        } else {
            return R.color.txt_title_black;
        }
    }

}
