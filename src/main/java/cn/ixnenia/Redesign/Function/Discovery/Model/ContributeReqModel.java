/*
 * Collects the five String fields of a contributed phone entry. Each field has only a setter, so
 * callers fill them one by one. Any field left unset stays null, and nothing here checks the phone
 * format or which fields are required.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

//贡献便民电话
public class ContributeReqModel implements Serializable {
    private String communityId;//小区id
    private String name;//名称
    private String telephone;//电话
    private String address;//地址
    private String description;//描述

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
