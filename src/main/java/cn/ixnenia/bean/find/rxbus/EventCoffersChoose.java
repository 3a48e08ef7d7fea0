/*
 * Event object carrying one tab index, which defaults to 0 when unset, the same as the first tab
 * value.
 */
package cn.ixnenia.bean.find.rxbus;

/**
 * 小金库切换页签：0 小金库，1 集卡，2 红包
 */
public class EventCoffersChoose {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
