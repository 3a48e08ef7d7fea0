package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 提现返回
 */
public class WithDrawCashRsp extends HttpCommenRespBean implements Serializable {
}
