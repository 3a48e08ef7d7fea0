/*
 * Holds a list of per-weekday car restriction entries, each with a weekday label and a limit text
 * that is either comma-separated numbers or a plain note.
 */
package cn.ixnenia.bean.weather;

import android.text.TextUtils;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

public class HttpQueryCarLimitsRspBean extends HttpCommonRspBean {


    /**
     * data : [{"week":"一","limit":"2,3,5,7"},{"week":"二","limit":"3,5,7,9"},{"week":"三","limit":"避免上下班高峰限行"},{"week":"四","limit":"2,3,5,7"},{"week":"五","limit":"3,4,6,8"},{"week":"六","limit":"不限行"}]
     */

    private ArrayList<CarLimitData> data;

    public ArrayList<CarLimitData> getData() {
        return data;
    }

    public void setData(ArrayList<CarLimitData> data) {
        this.data = data;
    }

    public static class CarLimitData {
        /**
         * week : 一
         * limit : 2,3,5,7
         */

        private String week;
        private String limit;

        //以逗号分隔的字符串，为何拆分成数组，便于使用
        private String[] limits;

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        /**
         * Splits limit on commas once and caches the result in limits, so "2,3,5,7" gives
         * ["2","3","5","7"] and text without commas, such as 不限行, gives a one-element array.
         * Returns null while limit is null or empty. Once limits is non-null it is returned as is,
         * even if limit later differs.
         */
        public String[] getLimits() {
            if (limits == null && !TextUtils.isEmpty(limit)) {
                limits = limit.split(",");
            }
            return limits;
        }

        /**
         * The given array replaces the cache, so getLimits returns it without looking at limit
         * again.
         */
        public void setLimits(String[] limits) {
            this.limits = limits;
        }
    }
}
