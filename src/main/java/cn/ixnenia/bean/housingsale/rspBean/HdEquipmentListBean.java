/*
 * An equipment item as returned for a house's detail, holding an icon and a display value. There
 * is no code, unlike the request-side HsPropertieEquipmentListBean.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import java.io.Serializable;

/**
 * Describe: 房源详情-配套设施
 */
public class HdEquipmentListBean implements Serializable {
    private String icon;
    private String value;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
