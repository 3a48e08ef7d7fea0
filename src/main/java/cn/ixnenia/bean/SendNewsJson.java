/*
 * Holds a message for a complaint: the complaint id, the user id and the text. It has setters
 * only, and no getter reads the values back.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 投诉留言
 */
public class SendNewsJson implements Serializable {
    private int compId;//投诉ID
    private int userId;
    private String content;

    public void setCompId(int compId) {
        this.compId = compId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
