/*
 * Holds the property company's introduction as one description string, stored as given and null
 * until set.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

/**
 * 物业公司介绍
 */
public class PropertyInfoModel implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
