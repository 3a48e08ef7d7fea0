/*
 * One house the user may choose when publishing, as an id and a display name.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import java.io.Serializable;

/**
 * Describe: 可发布的房屋
 */
public class HpHouseListBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
