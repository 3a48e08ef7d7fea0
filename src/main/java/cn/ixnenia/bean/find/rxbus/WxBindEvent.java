/*
 * Event payload with one private update flag, false until setUpdate runs.
 */
package cn.ixnenia.bean.find.rxbus;

public class WxBindEvent {
    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
