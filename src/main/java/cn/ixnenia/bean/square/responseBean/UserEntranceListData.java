/*
 * Payload object for UserEntranceListResp. It holds the list of UserDoorOpenInfo entries, a
 * list-level visitorShare flag and an md5 string.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class UserEntranceListData implements Serializable {

    /**
     * This is null until set, not an empty list.
     */
    private List<UserDoorOpenInfo> doorOpenInfos;
    /**
     * This flag is independent of each entry's own visitorShare, and it reads as false until set.
     */
    private boolean visitorShare;
    /**
     * The value is stored as given, never computed here.
     */
    private String md5;

    public boolean isVisitorShare() {
        return visitorShare;
    }

    public void setVisitorShare(boolean visitorShare) {
        this.visitorShare = visitorShare;
    }

    public List<UserDoorOpenInfo> getDoorOpenInfos() {
        return doorOpenInfos;
    }

    public void setDoorOpenInfos(List<UserDoorOpenInfo> doorOpenInfos) {
        this.doorOpenInfos = doorOpenInfos;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
