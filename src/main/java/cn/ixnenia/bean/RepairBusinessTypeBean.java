/*
 * Holds one repair business type as an int id, a name and a click flag, with plain getters and
 * setters.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 报修业务类型
 */
public class RepairBusinessTypeBean implements Serializable {
    private int id;
    private String typeName;
    /**
     * click starts false and only setClick changes it, while the id and the name stay as they were
     * set.
     */
    private boolean click;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
