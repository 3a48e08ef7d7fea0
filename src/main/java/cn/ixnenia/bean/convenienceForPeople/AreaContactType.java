/*
 * Convenience-phone category holding just a name, with getter and setter, Serializable so it can
 * be passed whole.
 */
package cn.ixnenia.bean.convenienceForPeople;

import java.io.Serializable;

/**
 * 便民电话类型
 */
public class AreaContactType implements Serializable {
    private String name;//类型名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
