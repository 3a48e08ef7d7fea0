/*
 * Request body for occupant verification that groups the house id, the owner's phone and the SMS
 * code. It does no validation, and each field stays null until its setter is called.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpFamilyVerifyOccupantRequestModel extends HttpModel {

    /**
     * 房屋id
     */
    private String houseId;

    /**
     * 业主电话
     */
    private String houseOwnerPhone;

    /**
     * 验证码
     */
    private String smscode;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseOwnerPhone() {
        return houseOwnerPhone;
    }

    public void setHouseOwnerPhone(String houseOwnerPhone) {
        this.houseOwnerPhone = houseOwnerPhone;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
