/*
 * Wrapper around a list of CalllistBean entries that is null until set, so callers must check it
 * before iterating.
 */
package cn.ixnenia.bean.convenienceForPeople;

import java.io.Serializable;
import java.util.List;

/**
 * 便民电话列表，按类型分组
 */
public class CallDataBean implements Serializable {
    private List<CalllistBean> data;

    public List<CalllistBean> getData() {
        return data;
    }

    public void setData(List<CalllistBean> data) {
        this.data = data;
    }
}
