/*
 * Request carrying two relation ids: the owner's, and the one named in kickRelationId. Each is
 * stored as given by its setter and returned unchanged, with no check that they differ.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * <p>
 * 文件名称: HouseFamilyKickReq
 */

public class HouseFamilyKickReq implements Serializable {

    private String ownerRelationId;

    private String kickRelationId;

    public String getOwnerRelationId() {
        return ownerRelationId;
    }

    public void setOwnerRelationId(String ownerRelationId) {
        this.ownerRelationId = ownerRelationId;
    }

    public String getKickRelationId() {
        return kickRelationId;
    }

    public void setKickRelationId(String kickRelationId) {
        this.kickRelationId = kickRelationId;
    }
}
