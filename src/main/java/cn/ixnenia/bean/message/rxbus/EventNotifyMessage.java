/*
 * Same shape as EventMessageDot: one update flag, false until setUpdate(true) is called.
 */
package cn.ixnenia.bean.message.rxbus;

public class EventNotifyMessage {
    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
