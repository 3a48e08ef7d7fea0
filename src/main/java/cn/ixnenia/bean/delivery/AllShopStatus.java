/*
 * Per-merchant pickup status for a delivery order: a list of read-only Data entries.
 */
package cn.ixnenia.bean.delivery;

import java.io.Serializable;
import java.util.List;

/**
 * 配送单所有商铺的取货状态
 */
public class AllShopStatus implements Serializable {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Static and Serializable so the outer list can serialize; pickGoodsStatus is a String, so
     * compare it with equals, not ==.
     */
    public static class Data implements Serializable {

        /**
         * A long, so an unset id reads as 0.
         */
        private long merchantId; //商户id

        private String name; //商户名称

        private String pickGoodsStatus; //取货状态，PICKED 为已取货

        public long getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getPickGoodsStatus() {
            return pickGoodsStatus;
        }
    }
}
