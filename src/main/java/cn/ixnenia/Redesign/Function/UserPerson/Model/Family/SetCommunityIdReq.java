/*
 * Serializable single-field request holding a community id as text; it has no constructor that
 * takes the id.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

public class SetCommunityIdReq implements Serializable {

    private String communityId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
