/*
 * Holds one item tag as a name and a color, both text, read and replaced through plain getters and
 * setters. AroundShopsBean keeps a list of these.
 */
package cn.ixnenia.bean.Community;

import java.io.Serializable;

/**
 * 商品标签
 */
public class LabelBean implements Serializable {

    private String name;
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
