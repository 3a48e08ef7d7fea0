/*
 * Holds the home-page weather summary from a query: one WeatherData object under data, alongside
 * the common response fields inherited from HttpCommonRspBean. WeatherData keeps every value,
 * including the current temperature and the plate-number restriction, as a raw string and does no
 * parsing or checking. It is Serializable by itself, so it can be put into an Intent or Bundle
 * without its wrapper.
 */
package cn.ixnenia.bean.weather;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.io.Serializable;

public class HttpQueryHomepageLifeInfoRspBean extends HttpCommonRspBean {

    /**
     * data : {"areaId":"","pm25":"","carWashingIndex":"","iconId":"1","tempScope":"-13~-3℃","condition":"晴","carNumLimit":"[4, 6, 8]","pm25Level":"","cityName":"滕州","temp":"-3"}
     */

    private WeatherData data;

    public WeatherData getData() {
        return data;
    }

    public void setData(WeatherData data) {
        this.data = data;
    }

    /**
     * Any field may arrive as an empty string, as areaId, pm25, carWashingIndex and pm25Level do
     * in the sample, so display code should test for empty text as well as null.
     */
    public static class WeatherData implements Serializable {
        /**
         * areaId :
         * pm25 :
         * carWashingIndex :
         * iconId : 1
         * tempScope : -13~-3℃
         * condition : 晴
         * carNumLimit : [4, 6, 8]
         * pm25Level :
         * cityName : 滕州
         * temp : -3
         */

        private String areaId;
        private String pm25;
        private String carWashingIndex;
        private String iconId;
        private String tempScope;
        private String condition;
        /**
         * Kept as the literal text, e.g. "[4, 6, 8]" with brackets and spaces. It is not split
         * here, unlike the comma list that CarLimitData.getLimits splits.
         */
        private String carNumLimit;
        private String pm25Level;
        private String cityName;
        /**
         * A bare number string such as "-3" with no unit, whereas tempScope carries the unit, e.g.
         * "-13~-3℃".
         */
        private String temp;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }

        public String getCarNumLimit() {
            return carNumLimit;
        }

        public void setCarNumLimit(String carNumLimit) {
            this.carNumLimit = carNumLimit;
        }

        public String getIconId() {
            return iconId;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public String getPm25Level() {
            return pm25Level;
        }

        public void setPm25Level(String pm25Level) {
            this.pm25Level = pm25Level;
        }


        public String getCarWashingIndex() {
            return carWashingIndex;
        }

        public void setCarWashingIndex(String carWashingIndex) {
            this.carWashingIndex = carWashingIndex;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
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
    }
}
