/*
 * Holds one title and description pair as two strings, each null until set, with no other state.
 */
package cn.ixnenia.Redesign.Function.Common.Model;

/**
 * 详情页的一行：标题和内容
 */
public class DescModel {

    private String title;

    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
