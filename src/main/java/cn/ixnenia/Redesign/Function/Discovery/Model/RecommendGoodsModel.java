/*
 * Extends GoodsModel with a recommendation image, a goods class name and a list of first-image
 * URLs.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.util.ArrayList;

public class RecommendGoodsModel extends GoodsModel {

    /**
     * Readable through its getter, but no setter exists, so no code shown here ever assigns it and
     * a value can arrive only through reflection.
     */
    private String recommendImage;

    private String goodsClassName;

    private ArrayList<RecommendGoodsUrl> firstImageUrlList;

    public String getRecommendImage() {
        return recommendImage;
    }

    public String getGoodsClassName() {
        return goodsClassName;
    }

    public void setGoodsClassName(String goodsClassName) {
        this.goodsClassName = goodsClassName;
    }

    public ArrayList<RecommendGoodsUrl> getFirstImageUrlList() {
        return firstImageUrlList;
    }

    public void setFirstImageUrlList(ArrayList<RecommendGoodsUrl> firstImageUrlList) {
        this.firstImageUrlList = firstImageUrlList;
    }
}
