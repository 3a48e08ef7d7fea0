/*
 * Holds a single update flag that starts false.
 */
package cn.ixnenia.bean.propertyfee.eventbus;

public class EventBusHeight {

    /**
     * The field is package-private, so same-package classes can read or set it without the
     * accessors.
     */
    boolean update;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
