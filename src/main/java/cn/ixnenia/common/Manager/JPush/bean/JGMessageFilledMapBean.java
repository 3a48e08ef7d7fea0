package cn.ixnenia.common.Manager.JPush.bean;

import java.io.Serializable;

/**
 * filledMap of JGMessageFordValueBean. activityId carries the forum activity id.
 */
public class JGMessageFilledMapBean implements Serializable {

    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
