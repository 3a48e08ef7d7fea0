package com.soltelor.ljy.chat.bean;

/**
 * <h1>卖家同意退款rsp</h1>
 */
public class HttpSellerAgreeRefundRspBean extends HttpCommonRspBean {
}
