/*
 * Holds one page of message entries on top of what it inherits from HttpCommenRespBean;
 * setListData stores the caller's list, and getListData returns that same list, not a copy.
 */
package cn.ixnenia.bean.message.respbean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 站内信分页列表
 */
public class MessageActivityRsp extends HttpCommenRespBean implements Serializable {
    private List<MessageActivityBean> listData;

    public List<MessageActivityBean> getListData() {
        return listData;
    }

    public void setListData(List<MessageActivityBean> listData) {
        this.listData = listData;
    }
}
