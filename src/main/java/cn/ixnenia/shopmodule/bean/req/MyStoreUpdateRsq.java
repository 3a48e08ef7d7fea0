/*
 * Holds a store id with a generic type and value pair; value is one string whatever the type, and
 * nothing here checks that the two match.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

public class MyStoreUpdateRsq implements Serializable {

    private String storeId;
    private String type;
    private String value;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
