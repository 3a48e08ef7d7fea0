/*
 * Serializable response for a repair's status. It holds the operator's phone number and a list of
 * RepairStatusBean operation records, and both fields stay null until set.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairStatusBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairStatusResp  implements Serializable{


    private String operatorPhone;
    /**
     * The getter returns this same list object rather than a copy, so a caller that changes it
     * changes this response.
     */
    private ArrayList<RepairStatusBean> operateRecordItemList;

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public ArrayList<RepairStatusBean> getOperateRecordItemList() {
        return operateRecordItemList;
    }

    public void setOperateRecordItemList(ArrayList<RepairStatusBean> operateRecordItemList) {
        this.operateRecordItemList = operateRecordItemList;
    }
}
