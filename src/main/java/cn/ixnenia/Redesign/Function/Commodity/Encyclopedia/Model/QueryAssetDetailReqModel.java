/*
 * Request model for the encyclopedia detail query. It adds only the assetId on top of HttpModel
 * and is Serializable so it can be passed in Intent extras.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

/**
 * 查询百科详情 请求参数
 */
public class QueryAssetDetailReqModel extends HttpModel implements Serializable {

    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
