/*
 * Holds the detail of one coupon as a single Data object reached through getData(). Both levels
 * are Serializable and have only getters. The amount is text while the threshold is a double, so
 * comparing them needs the amount parsed first.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 单张优惠券详情；couponsType 为 globalPlatformCoupons / fastDeliveryCoupons / merchantCoupons
 */
public class CouponInformation implements Serializable {

    public static class Data implements Serializable {

        private String couponsType;
        private String shopsId;
        private String name;
        private String money;
        /**
         * A double cannot hold most decimal fractions exactly; for example, 0.1 + 0.2 gives
         * 0.30000000000000004. Exact money checks against it therefore need a tolerance or
         * BigDecimal.
         */
        private double threshold;
        private String applyRange;
        private String startTime;
        private String endTime;
        private String desc;

        public String getCouponsType() {
            return couponsType;
        }

        public String getShopsId() {
            return shopsId;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public double getThreshold() {
            return threshold;
        }

        public String getApplyRange() {
            return applyRange;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDesc() {
            return desc;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
