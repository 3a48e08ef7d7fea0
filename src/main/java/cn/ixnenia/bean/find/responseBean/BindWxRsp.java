package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 绑定微信返回：code / errorMsg
 */
public class BindWxRsp extends HttpCommenRespBean implements Serializable {
}
