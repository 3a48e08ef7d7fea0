/*
 * One equipment option the user can tick when publishing. It holds the server's id, name and icon
 * plus a client-side selection flag.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import java.io.Serializable;

/**
 * Describe: 可选配套设施
 */
public class HpEpropertyIitemListBean implements Serializable {
    private String id;
    private String itemName;
    private String iconUrl;
    /**
     * A boolean that starts false, so every option begins unselected until setCheck(true) is
     * called.
     */
    private boolean check;//是否已选

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
