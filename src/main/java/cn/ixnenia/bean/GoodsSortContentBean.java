/*
 * Holds one product for a list view: ids, a name, prices as text and a list of image URLs. It has
 * getters only, and no code here sets the fields, so they stay null unless they are filled from
 * outside, for instance by deserialization.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表中的一个商品
 */
public class GoodsSortContentBean implements Serializable {

    private String id;
    private String merchantId;
    private String name;
    /**
     * price and originalPrice are strings, so any arithmetic or comparison on them needs parsing
     * first.
     */
    private String price;
    private String originalPrice;
    private List<String> firstImageUrlList;

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public List<String> getFirstImageUrlList() {
        return firstImageUrlList;
    }
}
