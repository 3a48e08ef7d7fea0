/*
 * Has the same shape as RedPacketBestNewRsp: one RedPacketBestRsp as data over the inherited
 * common response fields.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

public class RedPacketBestV1Rsp extends HttpCommenRespBean{
    RedPacketBestRsp data;

    public RedPacketBestRsp getData() {
        return data;
    }

    public void setData(RedPacketBestRsp data) {
        this.data = data;
    }
}
