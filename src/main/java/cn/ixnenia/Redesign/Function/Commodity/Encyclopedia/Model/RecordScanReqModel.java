/*
 * Request that records one scan. It names the scanned asset by both id and name on top of the
 * HttpModel base fields, and neither value is checked for null or empty here.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

/**
 * 记录扫码 请求参数: 扫到的百科
 */
public class RecordScanReqModel extends HttpModel implements Serializable {

    private String assetId;
    private String assetName;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }
}
