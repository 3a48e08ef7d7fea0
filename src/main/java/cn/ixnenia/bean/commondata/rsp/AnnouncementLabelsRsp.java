/*
 * Response wrapper carrying a list of announcement labels as data; the list has no initializer, so
 * it is null until set.
 */
package cn.ixnenia.bean.commondata.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.commondata.AnnouncementLabels;

import java.util.List;

public class AnnouncementLabelsRsp extends BaseCommenRespBean {
    List<AnnouncementLabels> data;

    public List<AnnouncementLabels> getData() {
        return data;
    }

    public void setData(List<AnnouncementLabels> data) {
        this.data = data;
    }
}
