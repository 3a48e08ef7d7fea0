/*
 * Mutable record of one analytics event: event id, result id, time, network type, GPS state and
 * extra data. Every field is a String with a plain getter and setter and no validation, so format
 * and null handling are left to whoever fills and reads it.
 */
package cn.ixnenia.analysis;

public class AnalysisEvent {
    private String eventId;
    private String resultId;
    private String time;
    private String netType;
    /**
     * The GPS state is kept as text, not a boolean, so its form is whatever the caller puts in.
     */
    private String isOpenGPS;
    private String extra;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getIsOpenGPS() {
        return isOpenGPS;
    }

    public void setIsOpenGPS(String isOpenGPS) {
        this.isOpenGPS = isOpenGPS;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
