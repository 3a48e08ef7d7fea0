/*
 * Request body that pairs a relation ID with a remark text for that relation.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

public class RemarkReq implements Serializable {

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationRemark() {
        return relationRemark;
    }

    public void setRelationRemark(String relationRemark) {
        this.relationRemark = relationRemark;
    }

    /**
     * These fields are public and also have accessors, so a direct write and a setter call change
     * the same state.
     */
    public  String relationId;
    public  String relationRemark;

    public RemarkReq(String relationId, String relationRemark) {
        this.relationId = relationId;
        this.relationRemark = relationRemark;
    }

    /**
     * Leaves both fields null until they are set.
     */
    public RemarkReq() {
    }
}
