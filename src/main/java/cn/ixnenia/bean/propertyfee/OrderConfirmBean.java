/*
 * Holds one confirmation row: feeName, price, fine and the two period times as text, plus two
 * float values, lread and nread.
 */
package cn.ixnenia.bean.propertyfee;

import java.io.Serializable;

/**
 * 缴费确认页的一行：一个费项合计后的金额、滞纳金和账期
 */
public class OrderConfirmBean implements Serializable {
    private String feeName;
    /**
     * price and fine are separate Strings; any total of the two has to parse both first.
     */
    private String price;
    private String fine;
    private String startTime;
    private String endTime;
    /**
     * Primitive floats, so both read 0.0 until set. A float keeps about seven significant digits,
     * so 1234567.8f is stored as 1234567.75.
     */
    private float lread;
    private float nread;

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public float getLread() {
        return lread;
    }

    public void setLread(float lread) {
        this.lread = lread;
    }

    public float getNread() {
        return nread;
    }

    public void setNread(float nread) {
        this.nread = nread;
    }
}
