/*
 * Request for changing a relationship remark. It pairs the owner relation id with the target
 * relation id and the new relationship name. All three are plain strings with matching getters and
 * setters.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 文件描述: 修改关系请求bean
 */

public class HouseFamilyRelationshipReq implements Serializable {

    private String ownerRelationId;  //业主关系id

    private String remarkRelationId;  //被页丰关系id

    /**
     * Free text; no length or emptiness check is made here.
     */
    private String remarkRelationship; //备注关系名

    public String getOwnerRelationId() {
        return ownerRelationId;
    }

    public void setOwnerRelationId(String ownerRelationId) {
        this.ownerRelationId = ownerRelationId;
    }

    public String getRemarkRelationId() {
        return remarkRelationId;
    }

    public void setRemarkRelationId(String remarkRelationId) {
        this.remarkRelationId = remarkRelationId;
    }

    public String getRemarkRelationship() {
        return remarkRelationship;
    }

    public void setRemarkRelationship(String remarkRelationship) {
        this.remarkRelationship = remarkRelationship;
    }
}
