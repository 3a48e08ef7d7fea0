/*
 * Holds one bookable slot as start and end hours in ints, with plain accessors; nothing checks
 * that startHour comes before endHour or lies within 0 to 23.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 可预约的时间段（小时）
 */
public class OrderTime implements Serializable {
    private int startHour;
    private int endHour;

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }
}
