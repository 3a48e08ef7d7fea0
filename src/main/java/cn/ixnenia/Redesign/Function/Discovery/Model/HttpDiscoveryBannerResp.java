/*
 * Banner response that adds a rspType string and a list of DiscoveryBannerModel entries to the
 * shared HttpCommonModel fields.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpDiscoveryBannerResp extends HttpCommonModel {
    public String getRspType() {
        return rspType;
    }

    public void setRspType(String rspType) {
        this.rspType = rspType;
    }

    private String rspType;

    /**
     * Returns the stored list itself, which is null until set, so callers should check it before
     * iterating.
     */
    public ArrayList<DiscoveryBannerModel> getData() {
        return data;
    }

    public void setData(ArrayList<DiscoveryBannerModel> data) {
        this.data = data;
    }

    private ArrayList<DiscoveryBannerModel> data;


}
