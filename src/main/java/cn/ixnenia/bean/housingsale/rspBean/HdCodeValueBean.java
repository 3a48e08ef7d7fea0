/*
 * A single readable value. Despite the name, there is no code field.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import java.io.Serializable;

/**
 * Describe: 房源属性项
 */
public class HdCodeValueBean implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
