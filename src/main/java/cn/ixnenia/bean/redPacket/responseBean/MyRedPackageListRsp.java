/*
 * Paged list of red packets: totalPage gives the page count and listData holds the packets of this
 * page, each with the same fields as HttpFindMyRedPacketRsp.RedPacketDetail.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的红包/奖品列表（分页），红包字段同 HttpFindMyRedPacketRsp.RedPacketDetail
 */
public class MyRedPackageListRsp extends HttpCommenRespBean implements Serializable {
    private int totalPage;
    private List<RedPacketDetail> listData;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<RedPacketDetail> getListData() {
        return listData;
    }

    public void setListData(List<RedPacketDetail> listData) {
        this.listData = listData;
    }

    /**
     * Adds no fields and inherits all fourteen from the parent class.
     */
    public static class RedPacketDetail extends HttpFindMyRedPacketRsp.RedPacketDetail implements Serializable {
    }
}
