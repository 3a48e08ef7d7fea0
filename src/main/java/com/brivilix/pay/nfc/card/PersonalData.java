/*
 * Holds card personalization data that HCECard and SwpCard parse from JSON with Gson, using the
 * field names as the JSON keys. The fields are public and are set directly by Gson, or by
 * HCECard.update, which replaces only cardVersion and cardAreaDataList. The getters just read the
 * fields back.
 */
package com.brivilix.pay.nfc.card;

import java.util.List;

public class PersonalData {

    public int refreshable;
    public int cardSerialNo;
    public String posKey;
    public String posExternalKey;
    public int cardVersion;
    public String lineProtectedKey;
    public String appType;
    public String appVersion;
    public String appOpenDate;
    public String appEndDate;
    public String cardType;
    /**
     * Replaced as a whole by HCECard.update, and null when the JSON omits it.
     */
    public List<HCEAreaData> cardAreaDataList;

    public int getRefreshable() {
        return refreshable;
    }

    public int getCardSerialNo() {
        return cardSerialNo;
    }

    public String getPosKey() {
        return posKey;
    }

    public String getPosExternalKey() {
        return posExternalKey;
    }

    public int getCardVersion() {
        return cardVersion;
    }

    public List<HCEAreaData> getCardAreaDataList() {
        return cardAreaDataList;
    }

    public String getLineProtectedKey() {
        return lineProtectedKey;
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

    /**
     * One entry of cardAreaDataList, pairing an area id with its external key and permission
     * string.
     */
    public class HCEAreaData {
        public String externalKey;
        public int areaId;
        public String permission;

        public String getExternalKey() {
            return externalKey;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getPermission() {
            return permission;
        }
    }
}
