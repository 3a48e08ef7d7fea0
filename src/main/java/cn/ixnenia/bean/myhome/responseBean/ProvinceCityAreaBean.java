/*
 * Pairs a region code with its display name; the code is kept as a String, so it is compared with
 * equals rather than numerically.
 */
package cn.ixnenia.bean.myhome.responseBean;

import java.io.Serializable;

public class ProvinceCityAreaBean implements Serializable {

    private String adCode;
    private String name;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
