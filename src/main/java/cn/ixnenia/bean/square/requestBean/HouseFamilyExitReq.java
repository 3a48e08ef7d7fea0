/*
 * Request holding one ownerRelationId string, set and read through a plain getter and setter with
 * no validation.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

public class HouseFamilyExitReq implements Serializable {

    private String ownerRelationId;

    public String getOwnerRelationId() {
        return ownerRelationId;
    }

    public void setOwnerRelationId(String ownerRelationId) {
        this.ownerRelationId = ownerRelationId;
    }
}
