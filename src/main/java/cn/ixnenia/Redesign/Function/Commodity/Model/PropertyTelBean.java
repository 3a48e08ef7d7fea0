/*
 * Serializable bean of three Strings, each read and written through plain getters and setters with
 * no checks or defaults.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class PropertyTelBean implements Serializable {

    /**
     * companyName : 111
     * propertyPhone : 111
     * sparePhone : 11
     */

    private String companyName;
    /**
     * The phone fields are Strings, so leading zeros and separators survive as entered. Nothing
     * here checks their format.
     */
    private String propertyPhone;
    private String sparePhone;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }

    public String getSparePhone() {
        return sparePhone;
    }

    public void setSparePhone(String sparePhone) {
        this.sparePhone = sparePhone;
    }
}
