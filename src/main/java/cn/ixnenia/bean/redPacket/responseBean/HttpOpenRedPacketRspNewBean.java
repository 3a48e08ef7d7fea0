/*
 * Adds a single HttpOpenRedPacketRspBean as data to the inherited common response fields; the
 * field is package-private, so code in this package can reach it directly.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class HttpOpenRedPacketRspNewBean extends HttpCommenRespBean implements Serializable{
    HttpOpenRedPacketRspBean data;

    public HttpOpenRedPacketRspBean getData() {
        return data;
    }

    public void setData(HttpOpenRedPacketRspBean data) {
        this.data = data;
    }
}
