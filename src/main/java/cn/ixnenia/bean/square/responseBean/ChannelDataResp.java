/*
 * Adds one ChannelData object to the common envelope's code and errorMsg; getData returns null
 * when none is set.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 小区频道数据
 */
public class ChannelDataResp extends HttpCommenRespBean implements Serializable {

    private ChannelData data;

    public ChannelData getData() {
        return data;
    }
}
