/*
 * Serializable request that carries a house id and a community id. It is built empty or from both
 * values, in that argument order.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import java.io.Serializable;

public class LandLordPhoneRequestModel implements Serializable{

    public String houseId;
    public String communityId;

    public LandLordPhoneRequestModel(){

    }


    public LandLordPhoneRequestModel(String houseId, String communityId){
        this.houseId = houseId;
        this.communityId = communityId;
    }


}
