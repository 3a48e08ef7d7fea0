package cn.ixnenia.common.Manager.JPush.bean;

import java.io.Serializable;

/**
 * filledMap of JGMessageDetailBean. value carries the target id, for example the post id.
 */
public class JGMessageDetailFilledMapBean implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
