/*
 * Wraps a list of ProUpLogInfoResponse entries so that a batch of returned records travels as one
 * Serializable object.
 */
package cn.ixnenia.bean.pro.door;

import java.io.Serializable;
import java.util.List;

/**停车记录同步请求
 */
public class ProUpLogInfoListResponse implements Serializable {
    private List<ProUpLogInfoResponse> list;

    public List<ProUpLogInfoResponse> getList() {
        return list;
    }

    public void setList(List<ProUpLogInfoResponse> list) {
        this.list = list;
    }
}
