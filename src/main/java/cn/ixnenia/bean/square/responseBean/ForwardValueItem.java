/*
 * A read-only triple of type, key and value strings. This class itself does not check type or fill
 * in any value.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 跳转链接的一个参数；type 为 DEFAULT 时由本地值填入
 */
public class ForwardValueItem implements Serializable {

    private String type;
    private String key;
    private String value;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
