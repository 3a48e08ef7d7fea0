/*
 * Event object carrying one flag, isUpdate, which is false until setUpdate(true) is called.
 */
package cn.ixnenia.bean.forum.rxbus;

/**
 * @Description: 发帖以后
 */
public class EventAddForum {

    //是否有更新
    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
