/*
 * Response wrapper that adds one announcement detail object as data to the common fields inherited
 * from its base class.
 */
package cn.ixnenia.bean.commondata.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.commondata.AnnouncementDetailBean;

public class AnnouncementDetailRsp extends BaseCommenRespBean {
    AnnouncementDetailBean data;

    public AnnouncementDetailBean getData() {
        return data;
    }

    public void setData(AnnouncementDetailBean data) {
        this.data = data;
    }
}
