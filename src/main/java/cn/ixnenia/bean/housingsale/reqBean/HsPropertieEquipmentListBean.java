/*
 * A write-only equipment entry for a publish request. It carries code, icon and value, where the
 * response-side HdEquipmentListBean has only icon and value.
 */
package cn.ixnenia.bean.housingsale.reqBean;

import java.io.Serializable;

/**
 * Describe: 发布房源-配套设施
 */
public class HsPropertieEquipmentListBean implements Serializable {
    private String code;
    private String icon;
    private String value;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
