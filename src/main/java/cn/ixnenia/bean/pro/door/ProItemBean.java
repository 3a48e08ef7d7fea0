/*
 * Wraps a list of region beans; the getter returns the stored list itself, so edits to it change
 * this item's contents.
 */
package cn.ixnenia.bean.pro.door;

import java.io.Serializable;
import java.util.List;

/**
 * 门禁项目，包含其下的门禁区域
 */
public class ProItemBean implements Serializable {
    private List<ProControlRegionBean> controlRegionList;//门禁区域列表

    public List<ProControlRegionBean> getControlRegionList() {
        return controlRegionList;
    }

    public void setControlRegionList(List<ProControlRegionBean> controlRegionList) {
        this.controlRegionList = controlRegionList;
    }
}
