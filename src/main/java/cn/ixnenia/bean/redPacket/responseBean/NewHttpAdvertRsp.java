/*
 * Has the same shape as AdvertListRsp: a list of RedPacketBean entries as data plus the fields
 * inherited from HttpCommenRespBean; data is null until set.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewHttpAdvertRsp extends HttpCommenRespBean implements Serializable {
    private ArrayList<RedPacketBean> data;

    public ArrayList<RedPacketBean> getData() {
        return data;
    }

    public void setData(ArrayList<RedPacketBean> data) {
        this.data = data;
    }
}
