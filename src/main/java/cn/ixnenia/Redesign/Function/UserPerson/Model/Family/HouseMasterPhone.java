/*
 * Serializable holder for a primary telephone and a spare one, both text;
 * HttpHouseMasterPhoneListResponseModel returns a list of these. Either may be null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

public class HouseMasterPhone implements Serializable {

    private String telephone;
    private String spareTelephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSpareTelephone() {
        return spareTelephone;
    }

    public void setSpareTelephone(String spareTelephone) {
        this.spareTelephone = spareTelephone;
    }
}
