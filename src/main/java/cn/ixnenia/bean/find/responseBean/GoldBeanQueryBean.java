/*
 * Result of a gold bean query: two summary values as text plus a list of per-operation entries,
 * each a GoldBeanQuery.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoldBeanQueryBean implements Serializable {
    private String amt;
    private String bean;
    /**
     * Starts as an empty list, so getGoldBeanFlowInfoList returns non-null unless
     * setGoldBeanFlowInfoList is given null.
     */
    private List<GoldBeanQuery> goldBeanFlowInfoList = new ArrayList<>();

    public List<GoldBeanQuery> getGoldBeanFlowInfoList() {
        return goldBeanFlowInfoList;
    }

    public void setGoldBeanFlowInfoList(List<GoldBeanQuery> goldBeanFlowInfoList) {
        this.goldBeanFlowInfoList = goldBeanFlowInfoList;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }
}
