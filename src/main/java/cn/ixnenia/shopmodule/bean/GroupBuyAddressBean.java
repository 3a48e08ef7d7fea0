/*
 * Pairs a MyStoreDetailBean with two independent flags, isEdit and isAdd, so all three travel as
 * one Serializable object.
 */
package cn.ixnenia.shopmodule.bean;

import cn.ixnenia.shopmodule.bean.rep.MyStoreDetailBean;

import java.io.Serializable;

public class GroupBuyAddressBean implements Serializable {
    private MyStoreDetailBean myStoreDetailBean;
    /**
     * Both flags start false, and nothing here keeps them exclusive, so callers must not assume
     * one flag implies the other's value.
     */
    private boolean isEdit;
    private boolean isAdd;

    public MyStoreDetailBean getMyStoreDetailBean() {
        return myStoreDetailBean;
    }

    public void setMyStoreDetailBean(MyStoreDetailBean myStoreDetailBean) {
        this.myStoreDetailBean = myStoreDetailBean;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
