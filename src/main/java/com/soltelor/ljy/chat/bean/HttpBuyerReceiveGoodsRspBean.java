package com.soltelor.ljy.chat.bean;

/**
 * <h1>买家确认收货返回体</h1>
 */
public class HttpBuyerReceiveGoodsRspBean extends HttpCommonRspBean {
}
