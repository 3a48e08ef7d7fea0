/*
 * Holds one houseId, set only by the one-argument constructor; the empty constructor leaves it
 * null.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class OurHomePageReqModel implements Serializable{

    String houseId;

    public OurHomePageReqModel() {
    }

    public OurHomePageReqModel(String houseId) {
        this.houseId = houseId;
    }
}
