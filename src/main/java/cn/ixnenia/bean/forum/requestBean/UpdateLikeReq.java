/*
 * Like or unlike request for one post. Fields are filled by the three-argument constructor or by
 * setters.
 */
package cn.ixnenia.bean.forum.requestBean;

import java.io.Serializable;

/**
 * Request for a like (likesSts "YES") or an unlike ("NO") of a post.
 */
public class UpdateLikeReq implements Serializable {

    //帖子id
    private String postId;
    //点赞者类型
    private String userType;
    //点赞状态 YES/NO
    private String likesSts;

    /**
     * Leaves all fields null for the setters to fill.
     */
    public UpdateLikeReq() {
    }

    /**
     * Argument order is postId, userType, likesSts. All three are Strings, so swapped arguments
     * still compile.
     */
    public UpdateLikeReq(String postId, String userType, String likesSts) {
        this.postId = postId;
        this.userType = userType;
        this.likesSts = likesSts;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLikesSts() {
        return likesSts;
    }

    public void setLikesSts(String likesSts) {
        this.likesSts = likesSts;
    }

}
