/*
 * Holds one review: the reviewer's name and icon, a float score, the review text and the creation
 * time. All fields are read-only, and the time is a raw long that must be converted before
 * display.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 店铺的一条业主评价
 */
public class MerchantScoreListModel implements Serializable {
    private String userNickname;//评价人昵称
    private String userIconUrl;//评价人头像
    private float merchantScore;//评分
    private String commentContent;//评价内容
    private long tmCreate;//评价时间

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public float getMerchantScore() {
        return merchantScore;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getTmCreate() {
        return tmCreate;
    }
}
