package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 短信唤醒返回
 */
public class WakerSmsRsp extends HttpCommenRespBean implements Serializable {
}
