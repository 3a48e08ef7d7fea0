/*
 * The fields are package-private, so code in this package can set type and data directly; both
 * stay null until set.
 */
package cn.ixnenia.rxbus.RXEvent.smartCommunity;

/**
 * 刷新数据事件：type 区分接收方，data 为随事件带来的数据
 */
public class RefreshDataEvent {
    String type;
    String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
