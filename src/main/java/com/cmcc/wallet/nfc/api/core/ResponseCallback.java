/*
 * The callback type that CardUtils.setResponseCallback hands on to the connector.
 */
package com.cmcc.wallet.nfc.api.core;

/**
 * 和包响应回调：返回码、信息、指令号和数据
 */
public interface ResponseCallback {

    void onResponse(int code, String msg, int commandId, String data);
}
