/*
 * Adds paging to the common envelope: totalCount, totalPage, and one page of AreaNoticeData in
 * listData.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告分页列表
 */
public class AreaNoticeListResp extends HttpCommenRespBean implements Serializable {

    /**
     * Both counts are ints that read 0 when absent, so an empty result and a missing field look
     * the same.
     */
    private int totalCount;
    private int totalPage;
    private List<AreaNoticeData> listData;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<AreaNoticeData> getListData() {
        return listData;
    }
}
