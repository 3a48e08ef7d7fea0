/*
 * Bus event bundling a class, an id string and a force-flush flag, all changeable through setters.
 * The flag starts false, and the class and id start null.
 */
package cn.ixnenia.rxbus.RXEvent;

public class AuthUserTokenEvent {

    private Class eventClass;
    private String id;
    private boolean isForceFlush=false;

    public Class getEventClass() {
        return eventClass;
    }

    public void setEventClass(Class eventClass) {
        this.eventClass = eventClass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isForceFlush() {
        return isForceFlush;
    }

    public void setForceFlush(boolean forceFlush) {
        isForceFlush = forceFlush;
    }
}
