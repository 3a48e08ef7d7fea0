/*
 * Response for adding a repair: it extends HttpCommenRespBean and adds a data field holding an
 * AddRepairRsp, matching the nested data object in the sample; getData() is null until set.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.AddRepairRsp;
import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * {
 "data":{
 "repairId":"12312313",
 "repairNo":"R123456778912",
 "repairStTm":"",
 "repairEnTm":"",
 "timeOut":"",
 "timePoint":"2017",
 "assignedTime":"2017"
 },
 "requestId":"23423423423453",
 "responseTime":"2017"
 }
 */

public class AddRepairNewRsp extends HttpCommenRespBean implements Serializable {

    private AddRepairRsp data;

    public AddRepairRsp getData() {
        return data;
    }

    public void setData(AddRepairRsp data) {
        this.data = data;
    }
}
