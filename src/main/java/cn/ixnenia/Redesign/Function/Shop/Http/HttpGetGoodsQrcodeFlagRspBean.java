/*
 * Holds the reply for a marked-goods recommendation found through a scanned link, on top of the
 * shared fields of HttpCommonRspBean. Each field is a plain value with a getter and setter and no
 * checks. Unset strings stay null and goodsFlag stays false until set.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

/**
 * 获取标记商品推荐携带携带参数（扫描连接返回id）
 */

public class HttpGetGoodsQrcodeFlagRspBean extends HttpCommonRspBean{

    private String createTime;
    private String recommendImage;
    private String id;
    private boolean goodsFlag;
    private String shId;

    public String getGdName() {
        return gdName;
    }

    public void setGdName(String gdName) {
        this.gdName = gdName;
    }

    /**
     * gdName is declared after its accessors; field order here does not change what the getter or
     * setter reads or writes.
     */
    private String gdName;

    public String getShId() {
        return shId;
    }

    public void setShId(String shId) {
        this.shId = shId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRecommendImage() {
        return recommendImage;
    }

    public void setRecommendImage(String recommendImage) {
        this.recommendImage = recommendImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGoodsFlag() {
        return goodsFlag;
    }

    public void setGoodsFlag(boolean goodsFlag) {
        this.goodsFlag = goodsFlag;
    }
}
