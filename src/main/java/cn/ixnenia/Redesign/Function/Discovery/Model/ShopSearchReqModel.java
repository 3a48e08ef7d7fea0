/*
 * Search request within one merchant's shop, built from a merchant id and a keyword, with the
 * sales status preset to on sale.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

//电商店铺内搜索请求model
public class ShopSearchReqModel implements Serializable {

    public String goodsSalesStatus = "1";//(1:在售 2:下架)
    public String merchantId;//商家id;
    public String keyword;//关键字；选填

    public ShopSearchReqModel(String merchantId , String keyword) {
        this.merchantId = merchantId;
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // Wraps every value in quotes, so a null keyword prints as keyword='null'.
        return "ShopSearchReqModel{" +
                "goodsSalesStatus='" + goodsSalesStatus + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", keyword='" + keyword + '\'' +
                '}';
    }
}
