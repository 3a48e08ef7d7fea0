/*
 * A readable code/value pair for a decoration option. Its fields match HsPropertieDecortionBean,
 * so a chosen option can be copied into a publish request one field at a time.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import java.io.Serializable;

/**
 * Describe: 装修情况
 */
public class DecroBean implements Serializable {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
