/*
 * Carries a type plus a city name and code as plain strings. The fields are package-private and
 * there is no constructor, so senders fill them through the setters and each starts as null.
 */
package cn.ixnenia.shopmodule.event;

/**
 * 通知小区搜索页刷新城市
 */
public class RefreshSelectCommunitySearchEvent {
    String type;
    String cityName;
    String cityCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
