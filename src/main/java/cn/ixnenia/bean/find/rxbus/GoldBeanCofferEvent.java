/*
 * Event payload with one package-private update flag, false until set.
 */
package cn.ixnenia.bean.find.rxbus;

public class GoldBeanCofferEvent {
    boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
