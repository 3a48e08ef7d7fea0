/*
 * Pairs a push identifier with one string value through plain accessors; because it is
 * Serializable, instances can be passed as serialized objects.
 */
package cn.ixnenia.bean.push;

import java.io.Serializable;

public class ParseBean implements Serializable{

    private String pushId;
    private String value;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }



}
