/*
 * Holds the HCE response: a card serial number, keys, version and refresh flag, plus per-area
 * entries that each carry an id, key and permission.
 */
package cn.ixnenia.Redesign.Function.hce;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.util.List;

public class HCEReponseMode extends HttpModel {

    private String cardSerialNo;
    private String posKey;
    private String posExternalKey;
    private String hceVersion;
    private String refreshable;

    private List<HCEAreaData> hceAreaDataList;

    private class HCEAreaData {
        private long areaId;
        private String externalKey;
        private String permission;
    }
}
