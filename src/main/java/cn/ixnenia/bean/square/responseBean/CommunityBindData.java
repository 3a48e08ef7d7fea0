/*
 * Pairs an md5 string with a list of UserCommunityItem entries. Both are plain fields set without
 * checks, and toString prints the two, rendering the list through each element's own toString.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class CommunityBindData implements Serializable {
    private String md5;
    private List<UserCommunityItem> userCommunityItemList;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<UserCommunityItem> getUserCommunityItemList() {
        return userCommunityItemList;
    }

    public void setUserCommunityItemList(List<UserCommunityItem> userCommunityItemList) {
        this.userCommunityItemList = userCommunityItemList;
    }

    @Override
    public String toString() {
        return "CommunityBindData{" +
                "md5='" + md5 + '\'' +
                ", userCommunityItemList=" + userCommunityItemList +
                '}';
    }
}
