/*
 * Payload object for UserFamilyMemberListResp. It holds one UserFamilyMemberSelf entry and two
 * lists of UserFamilyMemberFamilyItem. The two lists share an element type and are kept
 * separately.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class UserFamilyMemberListData implements Serializable {
    /**
     * This is null until setSelf is called.
     */
    private UserFamilyMemberSelf self;
    /**
     * Both lists are null until set. Because they share an element type, what places an item in
     * one list or the other is set by whoever fills them, not by this class.
     */
    private List<UserFamilyMemberFamilyItem> familyItems;
    private List<UserFamilyMemberFamilyItem> renterItems;

    public List<UserFamilyMemberFamilyItem> getFamilyItems() {
        return familyItems;
    }

    public void setFamilyItems(List<UserFamilyMemberFamilyItem> familyItems) {
        this.familyItems = familyItems;
    }

    public List<UserFamilyMemberFamilyItem> getRenterItems() {
        return renterItems;
    }

    public void setRenterItems(List<UserFamilyMemberFamilyItem> renterItems) {
        this.renterItems = renterItems;
    }

    public UserFamilyMemberSelf getSelf() {
        return self;
    }

    public void setSelf(UserFamilyMemberSelf self) {
        this.self = self;
    }
}
