/*
 * Request body naming the single event a user joins. The id stays null until setEventId is called.
 */
package cn.ixnenia.Redesign.Function.chat.bean;

import java.io.Serializable;

/***
 *
 * 用户加入活动请求数据
 */
public class HttpUserJoinEventRsqBean implements Serializable {
    private String eventId; //活动id

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
