/*
 * Mutable record of one convenience phone entry: eight String fields, each with a plain getter and
 * setter, and no validation anywhere. Because the class is Serializable, every field must stay a
 * Serializable type.
 */
package cn.ixnenia.bean.convenienceForPeople;

import java.io.Serializable;

/**
 * 便民电话
 */
public class CallListChildBean implements Serializable {
    private String id;
    private String name;//名称
    /**
     * No format check: whatever is set is returned unchanged, null included.
     */
    private String telephone;//电话
    private String description;//描述
    private String address;//地址
    private String contributorPhone;//贡献者手机号
    /**
     * callNum and likeNum are Strings. Bumping a count means parsing it, adding one, and writing
     * it back through setCallNum or setLikeNum. Integer.parseInt throws on null or non-numeric
     * text.
     */
    private String callNum;//拨打次数
    private String likeNum;//点赞数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContributorPhone() {
        return contributorPhone;
    }

    public void setContributorPhone(String contributorPhone) {
        this.contributorPhone = contributorPhone;
    }

    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }
}
