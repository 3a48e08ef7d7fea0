package cn.ixnenia.bean.message.respbean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 全部标为已读的返回，只有 code / errorMsg
 */
public class MessageAllReadRsp extends HttpCommenRespBean implements Serializable {
}
