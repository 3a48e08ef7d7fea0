/*
 * Delivery task detail shaped as a tree: the task holds MerchantGroup entries, and each group
 * holds the OrderGoods from that merchant. Only the pickup status of a group has a setter, so it
 * is the one value callers can change in place; everything else is read-only. All three classes
 * are Serializable, so the whole tree serializes together.
 */
package cn.ixnenia.bean.delivery;

import java.io.Serializable;
import java.util.List;

/**
 * 配送任务详情：开始时间，按商户分组的商品
 */
public class DeliveryTask implements Serializable {

    private String startedTime; //开始时间

    private List<MerchantGroup> merchantGroupItemList; //商户分组

    public String getStartedTime() {
        return startedTime;
    }

    public List<MerchantGroup> getMerchantGroupItemList() {
        return merchantGroupItemList;
    }

    /**
     * 商户：名称、客服电话、取货状态（PICKED 为已取货）和商品
     */
    public static class MerchantGroup implements Serializable {

        private long merchantId; //商户id

        private String name; //商户名称

        private String servicePhone; //客服电话

        private String deliveryPickGoodsStatus; //取货状态

        private List<OrderGoods> deliveryOrderGoodsItemList; //商品

        public long getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public String getDeliveryPickGoodsStatus() {
            return deliveryPickGoodsStatus;
        }

        /**
         * The only mutator in these classes. It changes this group object in place, so any list
         * holding the object sees the new status without being rebuilt.
         */
        public void setDeliveryPickGoodsStatus(String deliveryPickGoodsStatus) {
            this.deliveryPickGoodsStatus = deliveryPickGoodsStatus;
        }

        public List<OrderGoods> getDeliveryOrderGoodsItemList() {
            return deliveryOrderGoodsItemList;
        }
    }

    /**
     * 配送商品
     */
    public static class OrderGoods implements Serializable {

        private long goodsId; //商品id

        private String name; //商品名称

        /**
         * Price is a double and quantity an int. The class stores no line total, so any total is
         * computed by the caller.
         */
        private double unitPrice; //单价

        private int quantity; //数量

        public long getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
