/*
 * Event payload with one boolean update flag, false until setUpdate is called.
 */
package cn.ixnenia.bean.find.rxbus;

public class EventInvite {
    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
