/*
 * Describes limited-time discount activities as ListData entries, each with an id, a time window,
 * a goods count and two status values, read only through getters. Both levels are Serializable.
 */
package cn.ixnenia.bean.Discount;

import java.io.Serializable;
import java.util.List;

/**
 * 限时折扣活动列表：data 为活动
 */
public class DiscountListBean implements Serializable {

    private List<ListData> data;

    /**
     * 折扣活动
     */
    public static class ListData implements Serializable {

        private int id; //活动id

        private String startTime; //开始时间 yyyy-MM-dd HH:mm:ss

        private String endTime; //结束时间 yyyy-MM-dd HH:mm:ss

        private int goodsCount; //商品数

        /**
         * enableStatus is a String while eventStatus is an int, so test the first with
         * "1".equals(enableStatus) and the second with eventStatus == 3.
         */
        private String enableStatus; //是否开启 1 开启

        private int eventStatus; //活动状态 3 暂停

        public int getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public String getEnableStatus() {
            return enableStatus;
        }

        public int getEventStatus() {
            return eventStatus;
        }
    }
}
