/*
 * Request body for fetching one event's detail: the event id to look up and a free-text origin
 * tag. Both stay null until set, and neither is checked here.
 */
package cn.ixnenia.Redesign.Function.chat.bean;

import java.io.Serializable;

/***
 *
 * 查询活动详情请求数据
 */
public class HttpQueryEventDetailRsqBean implements Serializable {
    private String eventId; //活动id
    private String origin; //来源，如 INNER_APP

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
