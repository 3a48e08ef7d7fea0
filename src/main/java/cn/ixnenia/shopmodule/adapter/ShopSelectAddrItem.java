/*
 * Holds one selectable address row, built from a POI search result: a title, a detail line, and
 * the province, city and area codes and names. The first flag is set by whoever builds the result
 * list; this class does not derive it.
 */
package cn.ixnenia.shopmodule.adapter;

public class ShopSelectAddrItem {

    /**
     * True only for the row that was added to an empty list, that is, the first result of a
     * search.
     */
    private boolean first;
    private String name;
    private String detailAddr;
    /**
     * Filled from the POI's province code, even though the field is named as an id.
     */
    private String provinceId;
    private String provinceName;
    private String cityCode;
    private String cityName;
    /**
     * Filled from the POI's administrative-area code (adCode).
     */
    private String areaCode;
    private String areaName;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
