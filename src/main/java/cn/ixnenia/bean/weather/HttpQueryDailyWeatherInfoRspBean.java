/*
 * Holds the daily forecast list from a weather query on top of the common response fields of
 * HttpCommonRspBean. Each WeekWeatherData entry keeps icon id, temperature range, condition text
 * and weekday label as strings exactly as received, such as "6~17℃", so nothing here turns the
 * range into numbers.
 */
package cn.ixnenia.bean.weather;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

public class HttpQueryDailyWeatherInfoRspBean extends HttpCommonRspBean {


    /**
     * data : [{"iconId":"1","tempScope":"6~17℃","condition":"晴","week":"一"},{"iconId":"1","tempScope":"7~18℃","condition":"晴","week":"二"},{"iconId":"8","tempScope":"8~16℃","condition":"雨","week":"三"},{"iconId":"2","tempScope":"9~10℃","condition":"多云","week":"四"},{"iconId":"2","tempScope":"6~20℃","condition":"多云","week":"五"},{"iconId":"1","tempScope":"11~20℃","condition":"晴","week":"六"}]
     */

    private ArrayList<WeekWeatherData> data;

    public ArrayList<WeekWeatherData> getData() {
        return data;
    }

    public void setData(ArrayList<WeekWeatherData> data) {
        this.data = data;
    }

    /**
     * One forecast day; nothing here ties an entry to a calendar date beyond its week label, so
     * callers that need a date must work it out from that label or the entry's position.
     */
    public static class WeekWeatherData {
        /**
         * iconId : 1
         * tempScope : 6~17℃
         * condition : 晴
         * week : 一
         */

        private String iconId;
        /**
         * A display string holding both bounds and the unit, e.g. "6~17℃"; callers that need
         * numbers must split on ~ and remove the ℃ sign first.
         */
        private String tempScope;
        private String condition;
        private String week;

        public String getIconId() {
            return iconId;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public String getTempScope() {
            return tempScope;
        }

        public void setTempScope(String tempScope) {
            this.tempScope = tempScope;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
