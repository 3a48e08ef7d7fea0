/*
 * Reply model for the HCE request, holding an update flag, app state and target version, an open
 * and end date pair, card type, several key strings and a card serial number, all as raw strings,
 * plus a list of per-area entries. The fields have no setters. Getters exist for seven of them:
 * refreshable, appType, appVersion, appOpenDate, appEndDate, cardType and lineProtectedKey.
 */
package cn.ixnenia.Redesign.Function.nfc.net.mode;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.List;

public class HCEReponseMode extends HttpCommonModel{
    /**
     * 是否需要更新
     */
    private String refreshable;
    /**
     * 应用状态
     */
    private String appType;
    /**
     * 目标版本号
     */
    private String appVersion;
    /**
     * 当前版本开始时间
     */
    private String appOpenDate;
    /**
     * 当前版本结束时间
     */
    private String appEndDate;
    /**
     * 卡片类型
     */
    private String cardType;
    /**
     * hce版本
     */
    private String hceVersion;
    /**
     * 线路限定密钥
     */
    private String lineProtectedKey;
    /**
     * pos机密钥
     */
    private String posKey;
    /**
     * 外来卡验证密钥
     */
    private String posExternalKey;
    /**
     * 卡片序列号
     */
    private String cardSerialNo;
    /**
     * 目标区域id-permission权限-外来认证公钥externalKey
     */
    private List<HCEAreaData> cardAreaDataList;

    /**
     * One cardAreaDataList entry pairing a numeric area id with a permission string and an
     * external key; being private and non-static, it is reachable only inside HCEReponseMode and
     * each instance is tied to an enclosing reply.
     */
    private class HCEAreaData{
        /**
         * 目标区域id
         */
        private long areaId;
        /**
         * 权限
         */
        private String permission;
        /**
         * 外来认证公钥
         */
        private String externalKey;
    }

    /**
     * Getters return the stored strings unchanged; no flag or date parsing happens in this class.
     */
    public String getRefreshable() {
        return refreshable;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppOpenDate() {
        return appOpenDate;
    }

    public String getAppEndDate() {
        return appEndDate;
    }

    public String getCardType() {
        return cardType;
    }

    public String getLineProtectedKey() {
        return lineProtectedKey;
    }

}
