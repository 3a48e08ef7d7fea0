package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 偷卡赠言返回
 */
public class StealCardMsgRsp extends HttpCommenRespBean implements Serializable {
}
