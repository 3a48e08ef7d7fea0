/*
 * Wraps a list of RedPacketBean entries as data on top of the fields inherited from
 * HttpCommenRespBean; data stays null when not set.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertListRsp extends HttpCommenRespBean implements Serializable{
    private ArrayList<RedPacketBean> data;

    public ArrayList<RedPacketBean> getData() {
        return data;
    }

    public void setData(ArrayList<RedPacketBean> data) {
        this.data = data;
    }
}
