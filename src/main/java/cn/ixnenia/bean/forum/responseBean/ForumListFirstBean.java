/*
 * A PostListItem subclass holding a list of ForumListNewBean, inheriting item type 2 (TIEM_TWO)
 * unless setItemType changes it.
 */
package cn.ixnenia.bean.forum.responseBean;

import java.util.ArrayList;

public class ForumListFirstBean extends PostListItem {


    ArrayList<ForumListNewBean> postInfoResList;

    /**
     * The list starts empty, so getPostInfoResList is non-null unless a caller sets null.
     */
    public ForumListFirstBean() {
        postInfoResList = new ArrayList<>();
    }

    public ArrayList<ForumListNewBean> getPostInfoResList() {
        return postInfoResList;
    }

    public void setPostInfoResList(ArrayList<ForumListNewBean> postInfoResList) {
        this.postInfoResList = postInfoResList;
    }
}
