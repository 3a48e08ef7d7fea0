package com.soltelor.ljy.chat.bean;

/**
 * <h1>买家提货返回data</h1>
 */
public class HttpBuyerPickupGoodsRspBean extends HttpCommonRspBean {
}
