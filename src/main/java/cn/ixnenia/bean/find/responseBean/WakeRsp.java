package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 唤醒好友返回
 */
public class WakeRsp extends HttpCommenRespBean implements Serializable {
}
