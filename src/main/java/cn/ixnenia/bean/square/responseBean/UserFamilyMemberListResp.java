/*
 * Response type whose data holds a UserFamilyMemberListData, in addition to whatever
 * HttpCommenRespBean defines.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class UserFamilyMemberListResp extends HttpCommenRespBean
        implements Serializable {

    /**
     * This is null until set, so nested reads such as getData().getFamilyItems() need it checked
     * first.
     */
    private UserFamilyMemberListData data;

    public UserFamilyMemberListData getData() {
        return data;
    }

    public void setData(UserFamilyMemberListData data) {
        this.data = data;
    }
}
