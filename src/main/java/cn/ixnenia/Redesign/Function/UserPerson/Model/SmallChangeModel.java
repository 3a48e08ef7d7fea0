/*
 * Holds one change-balance transaction as strings and derives a sign, a text color and a formatted
 * amount from them. getDir turns the D/C sign into "-" or "+", getAmountColor builds on getDir,
 * and getTxAmt converts the amount and caches it in txt2Amt.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.common.utils.StringUtil;

public class SmallChangeModel {

    private String bal;

    private String oldTxDt;

    private String oldTxTm;

    private String ordTyp;

    private String sign;

    private String txAmt;

    /**
     * Cache for getTxAmt; once filled it is returned even after a later setTxAmt.
     */
    private String txt2Amt;

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getOldTxDt() {
        return oldTxDt;
    }

    public void setOldTxDt(String oldTxDt) {
        this.oldTxDt = oldTxDt;
    }

    public String getOrdTyp() {
        return ordTyp;
    }

    public void setOrdTyp(String ordTyp) {
        this.ordTyp = ordTyp;
    }

    /**
     * D 支出（减） C 收入（加）
     */

    public String getSign() {
        return sign;
    }


    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 支出  -
     * 收入  +
     */
    public String getDir() {
        // Case-insensitive, so "d" and "c" also match; null, empty or any other sign gives an
        // empty string.
        if (StringUtil.isNotEmpty(sign)) {
            if (sign.equalsIgnoreCase("D")) {
                return "-";//支出
            } else if (sign.equalsIgnoreCase("C")) {
                return "+";//收入
            }
        }
        return "";
    }

    public int getAmountColor() {
        // Built on getDir, so sign "C" gives the income color and an unrecognized sign gives the
        // title color.
        if (getDir().equalsIgnoreCase("+")) {
            return R.color.txt_amount_income;
        } else if (getDir().equalsIgnoreCase("-")) {
            return R.color.txt_amount_spending1;
        } else {
            return R.color.txt_title_black;
        }
    }



    public String getTxAmt() {
        // Returns the cache first; otherwise passes txAmt to PreciseCompute.div with "100" and
        // scale 2 and caches the result, while an empty txAmt returns "0.00" without caching.
        if (StringUtil.isNotEmpty(txt2Amt)) {
            return txt2Amt;
        } else if (StringUtil.isNotEmpty(txAmt)) {
            //txAmt 单位为分
            txt2Amt = PreciseCompute.div(txAmt,"100",2);
            return txt2Amt;
        }
        return "0.00";
    }

    public void setTxAmt(String txAmt) {
        this.txAmt = txAmt;
    }

    public String getOldTxTm() {
        return oldTxTm;
    }

    public void setOldTxTm(String oldTxTm) {
        this.oldTxTm = oldTxTm;
    }
}
