/*
 * Response wrapper that extends HttpCommenRespBean with a NoticeAndStyleRsp under data; the
 * reference is stored and returned unchanged.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class NoticeAndStyleBeanRsp extends HttpCommenRespBean implements Serializable {
    NoticeAndStyleRsp data;

    public NoticeAndStyleRsp getData() {
        return data;
    }

    public void setData(NoticeAndStyleRsp data) {
        this.data = data;
    }
}
