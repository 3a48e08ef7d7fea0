/*
 * Reply type that holds five strings plus a list of AnnualYieldBean date and value pairs on top of
 * HttpCommonModel. HttpQueryFundInfoReq names this class as the target when it handles its reply.
 * Its fields match QueryFundAcInfResp one for one.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HttpQueryFundInfoResp extends HttpCommonModel implements Serializable {

    private String usrName;
    /**
     * lastFee, custTotalAmt and the other values are text, not numbers, so any arithmetic on them
     * needs parsing by the caller.
     */
    private String lastFee;
    private String custTotalAmt;
    private String custEarnTotalAmt;  //持有收益
    private String feeRat;           //7日年化收益率
    private ArrayList<AnnualYieldBean> profitList;   //年化七日收益率列表 年月日+收益值
    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getLastFee() {
        return lastFee;
    }

    public void setLastFee(String lastFee) {
        this.lastFee = lastFee;
    }

    public String getCustTotalAmt() {
        return custTotalAmt;
    }

    public void setCustTotalAmt(String custTotalAmt) {
        this.custTotalAmt = custTotalAmt;
    }

    public String getCustEarnTotalAmt() {
        return custEarnTotalAmt;
    }

    public void setCustEarnTotalAmt(String custEarnTotalAmt) {
        this.custEarnTotalAmt = custEarnTotalAmt;
    }

    public String getFeeRat() {
        return feeRat;
    }

    public void setFeeRat(String feeRat) {
        this.feeRat = feeRat;
    }

    public ArrayList<AnnualYieldBean> getProfitList() {
        return profitList;
    }

    /**
     * Keeps the passed list itself rather than a copy. getProfitList returns null until this has
     * been called.
     */
    public void setProfitList(ArrayList<AnnualYieldBean> profitList) {
        this.profitList = profitList;
    }



}
