/*
 * Announcement label with a read-only id and a renamable name.
 */
package cn.ixnenia.bean.commondata;

import java.io.Serializable;

/**
 * 公告标签；id 为 0 的是"全部"
 */
public class AnnouncementLabels implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only name has a setter, so the display text can change while the id stays fixed.
     */
    public void setName(String name) {
        this.name = name;
    }
}
