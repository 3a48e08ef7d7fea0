/*
 * Describes one voucher offered in an order preview: an int id, a name, a face value, a minimum
 * spend and a validity window. The money values are Strings while the start and end times are
 * longs, and all fields are read-only.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import java.io.Serializable;

/**
 * 下单预览中可用的代金券
 */
public class CouponsItem implements Serializable {
    private int id;//用户优惠券id
    private String name;
    private String money;//面额
    private String threshold;//满多少可用
    private long startTime;
    private long endTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getThreshold() {
        return threshold;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
