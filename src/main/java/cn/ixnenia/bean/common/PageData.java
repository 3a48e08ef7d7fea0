/*
 * Page of RedPacketBean results plus page and item totals, each with a getter and setter, kept
 * Serializable for Java serialization.
 */
package cn.ixnenia.bean.common;

import cn.ixnenia.bean.redPacket.RedPacketBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页数据
 */
public class PageData implements Serializable {
    private int totalPage;
    private int totalCount;
    /**
     * Typed as ArrayList, which is Serializable, rather than List; its elements must be
     * Serializable too for the object to serialize.
     */
    private ArrayList<RedPacketBean> listData;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<RedPacketBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<RedPacketBean> listData) {
        this.listData = listData;
    }
}
