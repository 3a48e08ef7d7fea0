package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 我的红包数量返回
 */
public class GetAdvertRedPacketListRsp extends HttpCommenRespBean implements Serializable {
}
