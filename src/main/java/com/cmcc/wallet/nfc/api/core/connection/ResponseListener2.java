package com.cmcc.wallet.nfc.api.core.connection;

import com.cmcc.wallet.mocam.aidl.RemoteWatcherStub;

/**
 * 注册给和包服务的会话监听，事件处理由子类实现
 */
abstract class ResponseListener2 extends RemoteWatcherStub {
}
