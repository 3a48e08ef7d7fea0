/*
 * Holds one point of a line chart. Both the axis label key and the value values are single
 * Strings, so values must be parsed to a number before it can be plotted.
 */
package cn.ixnenia.bean.goldbean;

import java.io.Serializable;

/**
 * 折线图数据：横轴标签与数值
 */
public class LineChartBean implements Serializable {
    private String key;
    private String values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
