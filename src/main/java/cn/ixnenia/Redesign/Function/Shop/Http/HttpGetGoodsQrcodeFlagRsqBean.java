/*
 * Request body carrying one goods id, read from a scanned link, used to ask for that goods' marked
 * recommendation.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import java.io.Serializable;

/**
 * 获取标记商品推荐携带参数请求（扫描连接返回的商品id）
 */

public class HttpGetGoodsQrcodeFlagRsqBean implements Serializable {

    private String goodsId; //商品id

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
