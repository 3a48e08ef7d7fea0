/*
 * Holds a goods item's id, price and first image. The price is a String, so it must be parsed
 * before any arithmetic. All fields are read-only here.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 店铺详情中的商品（图片和价格）
 */
public class GoodsList implements Serializable {
    private String id;//商品id
    private String price;//价格
    private String firstImageUrl;//首图地址

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }
}
