/*
 * Serializable holder of a phone string, an int communityId and a list of MDVirtualKey. The list
 * reference is stored and returned as is, so changes made through either side show in both.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.io.Serializable;
import java.util.List;

public class ShakeKeyBean implements Serializable {

    private String phone;
    /**
     * Java serialization also writes every key in this list. It fails with
     * NotSerializableException unless MDVirtualKey is serializable at runtime.
     */
    private List<MDVirtualKey> keyList;
    private int communityId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<MDVirtualKey> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<MDVirtualKey> keyList) {
        this.keyList = keyList;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

}
