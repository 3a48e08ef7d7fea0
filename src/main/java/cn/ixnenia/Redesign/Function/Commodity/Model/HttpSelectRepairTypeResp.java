/*
 * Response for the repair-type list. It extends HttpCommonModel and adds a data list of
 * RepairTypeBean, which is null until set and shared by reference.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpSelectRepairTypeResp extends HttpCommonModel {
    private ArrayList<RepairTypeBean> data;

    public ArrayList<RepairTypeBean> getData() {
        return data;
    }

    public void setData(ArrayList<RepairTypeBean> data) {
        this.data = data;
    }
}
