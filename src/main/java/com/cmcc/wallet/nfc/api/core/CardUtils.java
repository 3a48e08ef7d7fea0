/*
 * A process-wide facade that hands every call to the MocamConnector singleton. Verification,
 * unbinding and callback registration go to the connector itself, while install and uninstall go
 * to the object that its getOperator returns.
 */
package com.cmcc.wallet.nfc.api.core;

import android.content.Context;

import com.cmcc.wallet.nfc.api.core.connection.MocamConnector;

/**
 * 和包NFC接口入口：认证、卡片操作和解绑都交给MocamConnector及其operator
 */
public final class CardUtils {
    private static CardUtils instance;
    private final MocamConnector connector;

    private CardUtils() {
        this.connector = MocamConnector.getInstance();
    }

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized CardUtils getInstance() {
        if (instance == null) {
            instance = new CardUtils();
        }
        return instance;
    }

    public void setResponseCallback(ResponseCallback callback) {
        connector.setCallback(callback);
    }

    /**
     * 身份认证，结果以指令号140回调
     */
    public void doVerify(Context context, String aid) {
        connector.doVerify(context, aid);
    }

    public void doInstallCard(Context context, String compId, boolean updateIfExist) {
        // getOperator is called on every use, so whichever operator the connector holds at that
        // moment handles the request.
        connector.getOperator().doInstallCard(context, compId, updateIfExist);
    }

    public void doUninstallCard(Context context, String compId) {
        connector.getOperator().doUninstallCard(context, compId);
    }

    public void unBindService(Context context) {
        connector.unBindService(context);
    }
}
