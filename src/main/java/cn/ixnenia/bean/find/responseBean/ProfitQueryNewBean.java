/*
 * Groups WeChat binding details (a bound flag, icon URL and nickname) with a list of cash strings
 * and a list of ProfitQueryBean deposit entries, serving as the payload of ProfitQueryNewRsp.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfitQueryNewBean implements Serializable {
    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    boolean bindWeixin;
    String wxIconUrl;
    String wxNickname;
    /**
     * Both lists start empty rather than null, but each setter stores the given reference as is,
     * null included.
     */
    List<String> cashList=new ArrayList<>();
    List<ProfitQueryBean> depositFlowInfoList=new ArrayList<>();

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(boolean bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public String getWxIconUrl() {
        return wxIconUrl;
    }

    public void setWxIconUrl(String wxIconUrl) {
        this.wxIconUrl = wxIconUrl;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public List<String> getCashList() {
        return cashList;
    }

    public void setCashList(List<String> cashList) {
        this.cashList = cashList;
    }

    public List<ProfitQueryBean> getDepositFlowInfoList() {
        return depositFlowInfoList;
    }

    public void setDepositFlowInfoList(List<ProfitQueryBean> depositFlowInfoList) {
        this.depositFlowInfoList = depositFlowInfoList;
    }
}
