package com.soltelor.ljy.chat.bean;

/**
 * <h1>消息通道</h1>
 */

public class HttpReceiveCallbackRspBean extends HttpCommonRspBean {
}
