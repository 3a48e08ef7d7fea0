/*
 * Pairs a flag with a uri string; a new instance has type set to false and uri set to null.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

/**
 * 报修时选择的图片；type为true时是“添加图片”格子
 */
public class RepairImageBean implements Serializable {
    /**
     * A boolean flag, despite its name, with isType and setType as its accessors.
     */
    private boolean type;
    private String uri;

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
