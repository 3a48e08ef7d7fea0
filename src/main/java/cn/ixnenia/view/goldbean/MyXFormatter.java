/*
 * Maps a chart x-axis value to a label by truncating it to an index into the given array; a null
 * array or an out-of-range index gives an empty label.
 */
package cn.ixnenia.view.goldbean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * x轴标签格式化：按下标取日期标签
 */
public class MyXFormatter implements IAxisValueFormatter {

    private String[] mValues;

    public MyXFormatter(String[] values) {
        this.mValues = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (mValues == null || index < 0 || index >= mValues.length) {
            return "";
        }
        return mValues[index];
    }
}
