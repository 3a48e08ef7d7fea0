/*
 * Parses two "yyyy-MM-dd HH:mm:ss" strings and returns end minus start in milliseconds, negative
 * if end is earlier.
 */
package cn.ixnenia.shopmodule.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商家汇工具类
 *
 */

public class CounterUtils {

    /**
     * 计算两个日期之间的时间差
     * @param times1 开始时间
     * @param times2 结束时间
     * @return  返回两个日期相差的毫秒数，解析失败时返回0
     */
    public static long timeDifference(String times1, String times2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date1 = null;
        Date date2 = null;
        long m = 0;
        // If either parse fails, m stays 0, so 0 means both failure and equal times.
        try {
            date1 = sdf.parse(times1);
            date2 = sdf.parse(times2);
            // One minute apart yields 60000.
            long mm = date2.getTime() - date1.getTime();
            m = mm;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return m;
    }
}
