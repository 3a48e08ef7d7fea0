/*
 * Serializable single-field request. The no-argument constructor leaves cityId null, while the
 * one-argument form sets it at creation.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

public class SetCityIdReq implements Serializable {

    private String cityId;

    public SetCityIdReq() {
    }

    public SetCityIdReq(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
