/*
 * Reply to occupant verification; on top of the common response fields, it tells whether the house
 * owner is already verified and gives the owner's name.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpFamilyVerifyOccupantResponseModel extends HttpCommonModel {

    /**
     * 业主是否已经认证
     */
    private boolean landlordHasVerified;

    /**
     * 房屋业主名字
     */
    private String houseOwnerName;

    /**
     * Uses the get prefix rather than is; the value is false when the response never set it.
     */
    public boolean getLandlordHasVerified() {
        return landlordHasVerified;
    }

    public void setLandlordHasVerified(boolean landlordHasVerified) {
        this.landlordHasVerified = landlordHasVerified;
    }

    public String getHouseOwnerName() {
        return houseOwnerName;
    }

    public void setHouseOwnerName(String houseOwnerName) {
        this.houseOwnerName = houseOwnerName;
    }
}
