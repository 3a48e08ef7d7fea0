package com.soltelor.ljy.chat.bean;

/**
 * <h1>卖家拒绝退款rsp</h1>
 */
public class HttpSellerRefuseRefundRspBean extends HttpCommonRspBean {
}
