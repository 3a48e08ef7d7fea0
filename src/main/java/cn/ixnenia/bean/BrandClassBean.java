/*
 * Read-only pair of a shop id and a class name; both are Strings and stay null when not filled.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 品牌商店的商品类别
 */
public class BrandClassBean implements Serializable {

    private String shId;
    private String clsName;

    public String getShId() {
        return shId;
    }

    public String getClsName() {
        return clsName;
    }
}
