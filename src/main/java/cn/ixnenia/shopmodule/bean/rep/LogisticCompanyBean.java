/*
 * A serializable code and name pair for one logistics company; both are plain strings with getters
 * and setters.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class LogisticCompanyBean implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
