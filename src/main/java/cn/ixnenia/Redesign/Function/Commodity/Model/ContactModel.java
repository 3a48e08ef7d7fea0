/*
 * One property contact with a display name and a telephone number. Both strings are kept as given
 * with no format check, and ContactRspModel wraps a list of them.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

/**
 * 物业联系方式
 */
public class ContactModel implements Serializable {
    private String name;
    private String telephone;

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
}
