/*
 * Holds one MyFriendCardListBean named pageResponse, one nesting level below the response wrapper;
 * it is null until set.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

public class MyFriendCardListRsp implements Serializable {

    MyFriendCardListBean pageResponse;

    public MyFriendCardListBean getPageResponse() {
        return pageResponse;
    }

    public void setPageResponse(MyFriendCardListBean pageResponse) {
        this.pageResponse = pageResponse;
    }
}
