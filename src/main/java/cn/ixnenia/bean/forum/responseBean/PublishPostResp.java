/*
 * Holds one page of the current user's own posts, reusing ForumListNewBean for each row. The
 * common response fields are inherited.
 */
package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the posts I published.
 */
public class PublishPostResp extends HttpCommenRespBean implements Serializable {

    /**
     * Unlike ForumCommentListRsp, there is no totalCount, only the page count.
     */
    private int totalPage;
    private List<ForumListNewBean> listData;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ForumListNewBean> getListData() {
        return listData;
    }

    public void setListData(List<ForumListNewBean> listData) {
        this.listData = listData;
    }
}
