/*
 * Carries one identifier, exposed as pushId even though the accessors read and write the field
 * named id.
 */
package cn.ixnenia.bean.push;

import java.io.Serializable;

public class PushNotifyCountBean implements Serializable {
    private String id;

    public String getPushId() {
        return id;
    }

    public void setPushId(String id) {
        this.id = id;
    }
}
