/*
 * Holds one encyclopedia category: an id, a display name and two image URLs, one for the icon and
 * one for the background. Every field is a string that stays null until set, with plain getters
 * and setters.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import java.io.Serializable;

/**
 * 百科分类
 */
public class QueryCategoriesBean implements Serializable {

    private String id;
    private String name;
    /**
     * Both URLs are stored exactly as given; this class neither validates nor resolves them.
     */
    private String iconUrl;
    private String backgroundImgUrl;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }
}
