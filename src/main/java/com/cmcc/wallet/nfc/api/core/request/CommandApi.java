/*
 * Query commands keyed by an AID string, except queryAllCardInfomation, which takes a raw command
 * string; none returns a value.
 */
package com.cmcc.wallet.nfc.api.core.request;

/**
 * 查询指令接口
 */
public interface CommandApi {

    void doCheckCardInstalled(String aid);

    void doCheckDefaultCard(String aid);

    void doCheckNFCFeature(String aid);

    void doCheckUpdate(String aid);

    void doGetSimInfo(String aid);

    void queryAllCardInfomation(String commandStr);
}
