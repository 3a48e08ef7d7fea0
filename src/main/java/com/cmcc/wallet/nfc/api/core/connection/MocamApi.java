/*
 * The connector's contract for verifying against an AID and for unbinding, both given a Context.
 */
package com.cmcc.wallet.nfc.api.core.connection;

import android.content.Context;

/**
 * 和包服务连接接口
 */
public interface MocamApi {

    void doVerify(Context context, String aid);

    void unBindService(Context context);
}
