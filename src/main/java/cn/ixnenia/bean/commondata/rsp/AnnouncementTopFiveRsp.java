/*
 * Response wrapper whose data is a list of area notices; this class does not cap the list at five,
 * so callers get whatever is set.
 */
package cn.ixnenia.bean.commondata.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.square.responseBean.AreaNoticeData;

import java.util.List;

public class AnnouncementTopFiveRsp extends BaseCommenRespBean{
    List<AreaNoticeData> data;

    public List<AreaNoticeData> getData() {
        return data;
    }

    public void setData(List<AreaNoticeData> data) {
        this.data = data;
    }
}
