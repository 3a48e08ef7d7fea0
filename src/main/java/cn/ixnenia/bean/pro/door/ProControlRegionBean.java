/*
 * Describes one control region: its id, its name, the time a door was last opened, and a list of
 * ProAccessControlBean entries.
 */
package cn.ixnenia.bean.pro.door;

import java.io.Serializable;
import java.util.List;

public class ProControlRegionBean implements Serializable {
    private String controlRegionId;//区域标识
    private String controlRegionName;//区域名称
    /**
     * The last open time is kept as text and is not parsed here.
     */
    private String previousOpenDoorTime;//上次开门时间
    private List<ProAccessControlBean> accessControlList;
    public String getControlRegionId() {
        return controlRegionId;
    }

    public void setControlRegionId(String controlRegionId) {
        this.controlRegionId = controlRegionId;
    }

    public String getControlRegionName() {
        return controlRegionName;
    }

    public void setControlRegionName(String controlRegionName) {
        this.controlRegionName = controlRegionName;
    }

    public String getPreviousOpenDoorTime() {
        return previousOpenDoorTime;
    }

    public void setPreviousOpenDoorTime(String previousOpenDoorTime) {
        this.previousOpenDoorTime = previousOpenDoorTime;
    }

    /**
     * Returns the list as a raw List, so callers must cast each element to ProAccessControlBean
     * themselves.
     */
    public List getAccessControlList() {
        return accessControlList;
    }

    /**
     * Stores the caller's list object itself. Later changes made through either reference are seen
     * by both.
     */
    public void setAccessControlList(List accessControlList) {
        this.accessControlList = accessControlList;
    }
}
