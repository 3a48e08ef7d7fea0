/*
 * Holds one HouseResidentsResult in result; getResult returns that object as stored, or null when
 * absent.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

public class HouseResidentsResp implements Serializable {
    private HouseResidentsResult result;

    public HouseResidentsResult getResult() {
        return result;
    }

    public void setResult(HouseResidentsResult result) {
        this.result = result;
    }
}
