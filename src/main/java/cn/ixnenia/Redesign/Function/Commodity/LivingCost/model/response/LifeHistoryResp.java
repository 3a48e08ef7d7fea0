/*
 * Response holding the bill search history as a list of BillSearchHisesBean;
 * HttpLifeHistoryBillReq names it as its response class. The getter returns the stored list
 * itself, which is null until set.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.BillSearchHisesBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class LifeHistoryResp extends HttpCommonModel{

    private ArrayList<BillSearchHisesBean> billSearchHises;

    public ArrayList<BillSearchHisesBean> getBillSearchHises() {
        return billSearchHises;
    }

    public void setBillSearchHises(ArrayList<BillSearchHisesBean> billSearchHises) {
        this.billSearchHises = billSearchHises;
    }
}
