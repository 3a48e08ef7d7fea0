/*
 * Carries a single update flag that defaults to false; setUpdate assigns the isUpdate field.
 */
package cn.ixnenia.bean.message.rxbus;

public class EventMessageDot {
    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
