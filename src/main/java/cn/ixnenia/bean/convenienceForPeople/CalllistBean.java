/*
 * Groups one contact category with the list of contact entries under it, so a list of these beans
 * forms a category-by-category directory.
 */
package cn.ixnenia.bean.convenienceForPeople;

import java.io.Serializable;
import java.util.List;

/**
 * 便民电话列表
 */
public class CalllistBean implements Serializable{
    private AreaContactType areaContactType;// 类型实体
    /**
     * Null until set, because no empty list is created here; callers iterating it should check
     * first.
     */
    private List<CallListChildBean> areaContactList;//类型下电话列表

    public AreaContactType getAreaContactType() {
        return areaContactType;
    }

    public void setAreaContactType(AreaContactType areaContactType) {
        this.areaContactType = areaContactType;
    }

    public List<CallListChildBean> getAreaContactList() {
        return areaContactList;
    }

    public void setAreaContactList(List<CallListChildBean> areaContactList) {
        this.areaContactList = areaContactList;
    }
}
