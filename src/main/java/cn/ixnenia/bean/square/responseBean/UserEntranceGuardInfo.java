/*
 * Describes one door by id and name, together with the devices attached to it; each UserDeviceInfo
 * in the list carries that device's own details.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的一个门禁
 */
public class UserEntranceGuardInfo implements Serializable {

    private String doorId;
    private String doorName;
    private List<UserDeviceInfo> deviceInfoList;

    public String getDoorId() {
        return doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public List<UserDeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }
}
