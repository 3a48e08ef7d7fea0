/*
 * Serializable single-field request holding a floor id as text, null until setFloorId is called.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

public class SetFloorIdReq implements Serializable {

    private String floorId;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }
}
