/*
 * Holds a user's house data: a hasHouse flag, an md5 string, the bound community items and the
 * house items. Each field is set independently with no checks.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyUserHouseData implements Serializable {
    /**
     * Being a primitive, this is false until set. It is stored on its own and is not derived from
     * whether either list is empty.
     */
    private boolean hasHouse;
    private String md5;
    /**
     * Both lists are typed as ArrayList rather than List, so the setters accept only ArrayList
     * instances and keep the reference they are given.
     */
    private ArrayList<UserBindCommunityItem> userBindCommunityItems;
    private ArrayList<UserHouseItem> userHouseItemList;

    public boolean isHasHouse() {
        return hasHouse;
    }

    public void setHasHouse(boolean hasHouse) {
        this.hasHouse = hasHouse;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public ArrayList<UserBindCommunityItem> getUserBindCommunityItems() {
        return userBindCommunityItems;
    }

    public void setUserBindCommunityItems(ArrayList<UserBindCommunityItem> userBindCommunityItems) {
        this.userBindCommunityItems = userBindCommunityItems;
    }

    public ArrayList<UserHouseItem> getUserHouseItemList() {
        return userHouseItemList;
    }

    public void setUserHouseItemList(ArrayList<UserHouseItem> userHouseItemList) {
        this.userHouseItemList = userHouseItemList;
    }

    /**
     * Prints all four fields, with each list rendered through its elements' own toString.
     */
    @Override
    public String toString() {
        return "FamilyUserHouseData{" +
                "hasHouse=" + hasHouse +
                ", md5='" + md5 + '\'' +
                ", userBindCommunityItems=" + userBindCommunityItems +
                ", userHouseItemList=" + userHouseItemList +
                '}';
    }
}
