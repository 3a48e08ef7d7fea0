/*
 * A parameterless notification hook that carries no response data itself.
 */
package com.cmcc.wallet.nfc.api.core.operate;

/**
 * 收到和包响应时的通知
 */
public interface ResponseReceiver {

    void onReceived();
}
