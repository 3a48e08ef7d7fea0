/*
 * Describes delivery orders as data.listData, one ListData per order, read only through getters.
 * Each entry holds ids, the community, the consignee, a time, a status, pickup shop names and an
 * address. All three levels are Serializable.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配送单列表：data.listData 为配送单
 */
public class DistributionSingle implements Serializable {

    private Data data;

    public static class Data implements Serializable {

        private List<ListData> listData;

        /**
         * 配送单
         */
        public static class ListData implements Serializable {

            /**
             * The delivery order id is a long while orderId is an int, so it can go beyond the int
             * limit of 2147483647. Putting it in an int would wrap; for example, 2147483648L cast
             * to int gives -2147483648.
             */
            private long deliveryOrderId; //配送单id

            private int orderId; //订单id

            private String deliveryCommunityName; //小区名称

            private String consigneeName; //收货人

            private String consigneePhone; //收货人电话

            private String createTime; //下单时间

            private String status; //配送状态

            /**
             * One delivery can list several shops to pick up from. Joining them for display, as
             * String.join(", ", shopsNames) does, throws NullPointerException when the list is
             * null.
             */
            private List<String> shopsNames; //取货商铺

            private String deliveryAddress; //送货地址

            public long getDeliveryOrderId() {
                return deliveryOrderId;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getDeliveryCommunityName() {
                return deliveryCommunityName;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public String getConsigneePhone() {
                return consigneePhone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStatus() {
                return status;
            }

            public List<String> getShopsNames() {
                return shopsNames;
            }

            public String getDeliveryAddress() {
                return deliveryAddress;
            }
        }
    }
}
