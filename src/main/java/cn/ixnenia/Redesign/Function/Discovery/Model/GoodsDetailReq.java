/*
 * Carries one goods id as a String, with a setter and no getter.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 查询商品详情
 */
public class GoodsDetailReq implements Serializable {
    private String goodsId;//商品id

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
