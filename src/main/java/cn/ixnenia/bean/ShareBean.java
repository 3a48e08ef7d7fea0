/*
 * Holds the four strings a share needs, with plain getters and setters and no checks.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 分享内容：标题、摘要、链接和图片地址
 */
public class ShareBean implements Serializable {

    private String title;
    private String content;
    private String url;
    /**
     * img is a string, not image data. Any of the four fields is null if its setter was never
     * called.
     */
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
