/*
 * Holds one industry tag with an id, name, level and icon, all read-only, plus a select flag. Only
 * select is writable, and like any boolean field it starts out false.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 店铺行业分类标签，tagLevel 为 "0" 表示全部
 */
public class MerchantTagModel implements Serializable {
    private String id;
    private String tagName;//标签名称
    private String tagLevel;//标签级别
    private String iconUrl;//图标
    private boolean select;//是否选中

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagLevel() {
        return tagLevel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
