/*
 * A serializable pair of a key string and a name string for one back-reason option, with plain
 * getters and setters.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class BackReasonBean implements Serializable {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
