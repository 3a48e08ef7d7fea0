/*
 * Request parameters for the customer-service phone lookup, holding the community id, edition type
 * and house id as strings.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * <p>
 * 文件名称: HouseHoldsPhoneReq
 * <p>
 * 文件描述: 获取客服电话,查询客服电话请求参数
 * <p>
*/

public class HouseHoldsPhoneReq implements Serializable {


    private String communityExtId;
    private String editionType;
    private String houseId;

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getEditionType() {
        return editionType;
    }

    public void setEditionType(String editionType) {
        this.editionType = editionType;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null inside the quotes. An unset houseId
        // therefore appears as houseId='null', which looks the same as the string "null".
        return "HouseHoldsPhoneReq{" +
                "communityExtId='" + communityExtId + '\'' +
                ", editionType='" + editionType + '\'' +
                ", houseId='" + houseId + '\'' +
                '}';
    }

}
