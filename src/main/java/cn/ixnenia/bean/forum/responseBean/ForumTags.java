package cn.ixnenia.bean.forum.responseBean;

import java.io.Serializable;

/**
 * One forum tag offered when posting: its activity (the forum) and its name.
 */
public class ForumTags implements Serializable {

    private String activityId;
    private String type;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
