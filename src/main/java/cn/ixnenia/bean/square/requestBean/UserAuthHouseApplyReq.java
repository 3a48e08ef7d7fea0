/*
 * A write-only request of nine strings: the house, its type, the community, the reason, the
 * applicant's name and mobile, and three image ids, each with its own setter.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 房屋认证申请
 */
public class UserAuthHouseApplyReq implements Serializable {

    private String houseId;
    private String houseType;
    private String communityExtId;
    private String reason;
    private String name;
    private String mobile;
    /**
     * Three separate image-id slots rather than a list, so a fourth image has no place to go and
     * unused slots stay null.
     */
    private String firstImageId;
    private String secondImageId;
    private String thirdImageId;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirstImageId(String firstImageId) {
        this.firstImageId = firstImageId;
    }

    public void setSecondImageId(String secondImageId) {
        this.secondImageId = secondImageId;
    }

    public void setThirdImageId(String thirdImageId) {
        this.thirdImageId = thirdImageId;
    }

    /**
     * setMobile appears after the image setters but fills a field declared before them; the order
     * of setter calls does not matter.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
