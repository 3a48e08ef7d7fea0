/*
 * A write-only code/value pair for the decoration choice in a publish request. DecroBean has the
 * same two fields on the response side.
 */
package cn.ixnenia.bean.housingsale.reqBean;

import java.io.Serializable;

/**
 * Describe: 发布房源-装修
 */
public class HsPropertieDecortionBean implements Serializable {
    private String code;
    private String value;

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
