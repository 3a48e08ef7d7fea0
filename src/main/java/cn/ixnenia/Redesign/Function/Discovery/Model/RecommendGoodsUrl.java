/*
 * Holds a single image address with a getter and no setter.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 推荐商品的图片
 */
public class RecommendGoodsUrl implements Serializable {
    private String imgUrl;//图片地址

    public String getImgUrl() {
        return imgUrl;
    }
}
