package com.soltelor.ljy.chat.bean;

/**
 * <h1>拉黑(不再接收)商户消息返回bean</h1>
 */
public class HttpAddBlacklistRspBean extends HttpCommonRspBean {
}
