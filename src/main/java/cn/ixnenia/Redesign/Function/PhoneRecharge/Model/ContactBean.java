/*
 * Serializable contact record for the recharge contact list. It holds the number, name, icon
 * string, relation, remark, member flag, and photo and contact ids, and the adapter picks each
 * row's title, label and picture from these fields.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge.Model;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMarkColorEnum;

import java.io.Serializable;

/**
 * 联系人
 *
 */
public class ContactBean implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6298516694275121291L;
    /*联系电话*/
    private String mobileNum;
    /*联系人*/
    private String name;
    /*图片*/
    private String icon;
    /*关系*/
    private String relation;
    /*是否是会员*/
    private boolean isMember = false;
    /*排序索引*/
    private String edhIndex;
    //图片id
    private Long photoId;
    //联系人id
    private int contactId;
    //亲人备注
    private String remark;

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    public String getEdhIndex() {
        return edhIndex;
    }

    public void setEdhIndex(String edhIndex) {
        this.edhIndex = edhIndex;
    }

    /**
     * The adapter treats 0 as meaning there is no contact photo; for any other value it opens the
     * photo by contactId.
     */
    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    /**
     * The adapter appends this to the contacts content URI to open the photo stream.
     */
    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }
    /**
     * Maps the relation text to a background resource through FamilyMarkColorEnum; the adapter
     * uses it for the relation badge.
     */
    public int getReationMarkBgColor(){
        return FamilyMarkColorEnum.getBgColor(relation);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
