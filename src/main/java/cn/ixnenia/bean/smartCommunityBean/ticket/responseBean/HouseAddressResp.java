/*
 * A response holding a HouseAddressResult in result; getResult returns that stored object, or null
 * when it was never set.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

public class HouseAddressResp implements Serializable {
    private HouseAddressResult result;

    public HouseAddressResult getResult() {
        return result;
    }

    public void setResult(HouseAddressResult result) {
        this.result = result;
    }
}
