/*
 * Holds one picture: its own id, the id of the announcement it belongs to and its URL, all as
 * strings with plain getters and setters.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 公告里的图片
 */
public class ImageBean implements Serializable {
    private String id;
    private String announcementId;
    /**
     * getImagUrl and setImagUrl use the same spelling as this field, so renaming the field means
     * renaming both accessors.
     */
    private String imagUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getImagUrl() {
        return imagUrl;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }
}
