/*
 * Formats Y-axis labels as whole numbers with a leading plus sign and leaves zero unlabeled.
 */
package cn.ixnenia.view.goldbean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * y轴数值格式化
 */
public class MyYAxisValueFormatter implements IAxisValueFormatter{

    private DecimalFormat mFormat;

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The cast truncates toward zero, so 12.9 shows +12 and 0.7 shows an empty label.
        int money = (int)value;
        String s = money + "";

        if (s.equals("0")){
            return "";
        }
        return "+" + s;
    }

}
