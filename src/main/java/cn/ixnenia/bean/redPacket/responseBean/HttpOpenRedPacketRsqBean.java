/*
 * Request body for opening a red packet, holding only the packet's id.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import java.io.Serializable;

/**
 * 拆红包请求：红包ID
 */
public class HttpOpenRedPacketRsqBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
