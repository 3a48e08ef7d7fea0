/*
 * Pairs open_id with a name. The accessors keep the underscore, as getOpen_id and setOpen_id.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

/**
 * 收款人信息
 */
public class UserDetailItem implements Serializable {
    /**
     * Renaming this field also renames it for any field-based serialization.
     */
    private String open_id;
    private String name;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
