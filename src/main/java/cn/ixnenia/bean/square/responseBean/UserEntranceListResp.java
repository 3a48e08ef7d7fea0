/*
 * Response type whose data holds a UserEntranceListData, in addition to whatever
 * HttpCommenRespBean defines.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class UserEntranceListResp extends HttpCommenRespBean
        implements Serializable {

    /**
     * This is null until set, so getData().getDoorOpenInfos() needs a null check on data first.
     */
    private UserEntranceListData data;

    public UserEntranceListData getData() {
        return data;
    }

    public void setData(UserEntranceListData data) {
        this.data = data;
    }
}
