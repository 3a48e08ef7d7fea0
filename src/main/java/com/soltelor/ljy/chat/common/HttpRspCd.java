package com.soltelor.ljy.chat.common;

/**
 * 响应code定义值
 */
public class HttpRspCd {

    // 成功标识
    public static final String SUCCESS = "000000";
}
