/*
 * Event object carrying one flag; isChange is package-private and defaults to false.
 */
package cn.ixnenia.bean.find.rxbus;

/**
 * 任务状态变化
 */
public class EventTask {
    boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
