/*
 * Wraps a MyFriendCardListRsp under data, so the page sits at getData().getPageResponse().
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class MyFriendCardListNewRsp extends HttpCommenRespBean implements Serializable {

    /**
     * Null until set.
     */
    MyFriendCardListRsp data;

    public MyFriendCardListRsp getData() {
        return data;
    }

    public void setData(MyFriendCardListRsp data) {
        this.data = data;
    }
}
