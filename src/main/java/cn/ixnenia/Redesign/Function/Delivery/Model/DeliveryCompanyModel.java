/*
 * Describes a courier company and fills itself from a JSON object through parser, also offering
 * getters and some setters.
 */
package cn.ixnenia.Redesign.Function.Delivery.Model;

import com.soltelor.ljy.frame.util.json.JsonData;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 快递公司
 */
public class DeliveryCompanyModel implements JsonData, Serializable {
    private String companyCode;/**快递公司编码*/
    private String companyName;/**快递公司名称*/
    /**
     * companyImageUrl and isCommon have no setters, so only parser changes them.
     */
    private String companyImageUrl;/**快递公司图标*/
    /**
     * Kept as a string exactly as parsed; nothing limits it to one letter.
     */
    private String edhIndex;/**首字母*/
    private String isCommon;/**是否常用快递（是/否）*/

    @Override
    public void parser(JSONObject jsonObject) {
        // Overwrites all five fields on each call; optString gives an empty string rather than
        // null for a missing key, so parsed fields are never null.
        companyCode = jsonObject.optString("companyCode");
        companyName = jsonObject.optString("companyName");
        companyImageUrl = jsonObject.optString("companyImageUrl");
        edhIndex = jsonObject.optString("edhIndex");
        isCommon = jsonObject.optString("isCommon");
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyImageUrl() {
        return companyImageUrl;
    }

    public String getEdhIndex() {
        return edhIndex;
    }

    public void setEdhIndex(String edhIndex) {
        this.edhIndex = edhIndex;
    }

    public String getIsCommon() {
        return isCommon;
    }
}
