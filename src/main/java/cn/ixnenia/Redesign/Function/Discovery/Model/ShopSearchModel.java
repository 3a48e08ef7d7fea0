/*
 * Goods model for shop search results that adds a public list of first-image entries and is
 * Serializable.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */

public class ShopSearchModel extends GoodsModel implements Serializable{
    public List<FirstImageUrlListModel> firstImageUrlList;//商品的图片列表



}
