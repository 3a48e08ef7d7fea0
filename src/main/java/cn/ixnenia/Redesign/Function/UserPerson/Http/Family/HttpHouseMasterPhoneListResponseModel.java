/*
 * Adds typed read access to two fields inherited from LandLordPhoneListModel, reading them
 * directly rather than through the superclass. No setters are declared here.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseMasterPhone;
import cn.ixnenia.Redesign.Function.certification.model.LandLordPhoneListModel;

import java.util.ArrayList;

/**
 * 业主预留手机号列表，字段同LandLordPhoneListModel
 */
public class HttpHouseMasterPhoneListResponseModel extends LandLordPhoneListModel {

    /**
     * Returns the inherited list itself, not a copy, so changes made by the caller alter this
     * response.
     */
    public ArrayList<HouseMasterPhone> getLandlordPhoneList() {
        return landlordPhoneList;
    }

    public String getSmsFlag() {
        return smsFlag;
    }
}
