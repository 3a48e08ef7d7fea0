/*
 * Pairs a message text with a list of ProfitQueryBean deposit-flow entries and is the payload of
 * ProfitQueryRsp.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfitQueryNew implements Serializable {
    private String messages;
    /**
     * Starts as an empty ArrayList so the getter is non-null on a fresh instance; the setter
     * replaces the reference and can store null.
     */
    List<ProfitQueryBean> depositFlowInfoList=new ArrayList<>();

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public List<ProfitQueryBean> getDepositFlowInfoList() {
        return depositFlowInfoList;
    }

    public void setDepositFlowInfoList(List<ProfitQueryBean> depositFlowInfoList) {
        this.depositFlowInfoList = depositFlowInfoList;
    }
}
