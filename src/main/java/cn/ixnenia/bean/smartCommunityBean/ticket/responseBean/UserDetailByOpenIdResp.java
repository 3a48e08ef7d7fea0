/*
 * Wraps a UserDetailResult in result with plain accessors; the field is null until set.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

public class UserDetailByOpenIdResp implements Serializable {
    private UserDetailResult result;

    public UserDetailResult getResult() {
        return result;
    }

    public void setResult(UserDetailResult result) {
        this.result = result;
    }
}
