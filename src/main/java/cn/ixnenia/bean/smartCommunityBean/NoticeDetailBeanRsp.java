/*
 * Response wrapper for a notice detail: it extends HttpCommenRespBean and adds a NoticeDetailRsp
 * under data, null until set.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class NoticeDetailBeanRsp extends HttpCommenRespBean implements Serializable {
    NoticeDetailRsp data;

    public NoticeDetailRsp getData() {
        return data;
    }

    public void setData(NoticeDetailRsp data) {
        this.data = data;
    }
}
