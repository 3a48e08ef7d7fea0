/*
 * Contract for card operations. Every method except doTransmit takes a Context and returns
 * nothing; doTransmit takes an applet id and an APDU string and returns an int.
 */
package com.cmcc.wallet.nfc.api.core.operate;

import android.content.Context;

/**
 * 卡片操作接口
 */
public interface CardOperation {

    void doChangeDefaultCard(Context context, String instanceId, boolean asd);

    void doInitSE(Context context, String defaultCardInstanceId);

    void doInstallCard(Context context, String compId, boolean updateIfExist);

    int doTransmit(String appletId, String apdu);

    void doUninstallCard(Context context, String compId);

    void sendRequestToMocam(Context context, String requestParam);
}
