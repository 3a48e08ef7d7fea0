/*
 * Pairs a totalCount string with one page of NoticeBean records. Both fields are package-private,
 * so code in the same package can bypass the accessors.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公告/头条分页列表
 */
public class NoticeAndStyleRsp implements Serializable {

    /**
     * A string rather than a number, so callers must parse it before comparing counts.
     */
    String totalCount;
    ArrayList<NoticeBean> listData;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<NoticeBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<NoticeBean> listData) {
        this.listData = listData;
    }
}
