/*
 * Describes coupons through the nested ListData type, one coupon per entry, read only through
 * getters. Each level implements Serializable.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 优惠券；ListData 为一张券，couponsType 为 globalPlatformCoupons / fastDeliveryCoupons / merchantCoupons
 */
public class CouponsBean implements Serializable {

    public static class Data implements Serializable {

        public static class ListData implements Serializable {

            /**
             * couponsId and shopsId are ints that default to 0, while CouponInformation keeps
             * shopsId as text. Matching a coupon between the two therefore needs a conversion; for
             * example, String.valueOf(12) gives "12".
             */
            private int couponsId;
            private String couponsType;
            private int shopsId;
            private String name;
            /**
             * Here both money and threshold are doubles, so they compare directly: 100.0 >= 99.5
             * is true. Sums such as 0.1 + 0.2 are still not exact.
             */
            private double money;
            private double threshold;
            private String applyRange;
            private String startTime;
            private String endTime;
            private String eachUserCount;

            public int getCouponsId() {
                return couponsId;
            }

            public String getCouponsType() {
                return couponsType;
            }

            public int getShopsId() {
                return shopsId;
            }

            public String getName() {
                return name;
            }

            public double getMoney() {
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

            public String getEachUserCount() {
                return eachUserCount;
            }
        }
    }
}
