/*
 * Holds the list of repair business types found under data in the sample, which shows repeated
 * entries; the list is kept as given with no de-duplication, and getData() hands back the same
 * list object the setter received.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.RepairBusinessTypeBean;

import java.io.Serializable;
import java.util.List;

/**
 *{"data":
 [{"businessType":"1","businessName":"11"},
 {"businessType":"2","businessName":"22"},
 {"businessType":"1","businessName":"11"},
 {"businessType":"2","businessName":"22"},
 {"businessType":"1","businessName":"11"},
 {"businessType":"2","businessName":"22"}],
 "errorMsg":"抛出异常"}
 */

public class BusinessTypeInfo implements Serializable {

    private List<RepairBusinessTypeBean> data;

    public List<RepairBusinessTypeBean> getData() {
        return data;
    }

    public void setData(List<RepairBusinessTypeBean> data) {
        this.data = data;
    }
}
