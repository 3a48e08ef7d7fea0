/*
 * Wraps a list of ProUpLogInfoReq entries so that several door-open records travel together as one
 * Serializable object.
 */
package cn.ixnenia.bean.pro.door;

import java.io.Serializable;
import java.util.List;

/**
 * 停车记录参数
 */
public class ProUpLogInfoListReq  implements Serializable {
    private List<ProUpLogInfoReq> list;

    public List<ProUpLogInfoReq> getList() {
        return list;
    }

    public void setList(List<ProUpLogInfoReq> list) {
        this.list = list;
    }
}
