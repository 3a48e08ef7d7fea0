/*
 * A write-only request of five string fields, set through setters and with no getters. Code here
 * can only fill it, and unset fields stay null.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 添加家庭成员或租客
 */
public class HouseFamilyAddReq implements Serializable {

    /**
     * Both houseType and relationId are strings, and no check here limits them to known values.
     */
    private String houseType;
    private String relationId;
    private String relationMark;
    private String memberMobile;
    private String name;

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationMark(String relationMark) {
        this.relationMark = relationMark;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
