/*
 * Response carrying only the id of the created card request, as a String with getter and setter.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

/**
 * 求卡返回：求卡记录ID
 */
public class BegCardRsp implements Serializable {
    private String begCardId;

    public String getBegCardId() {
        return begCardId;
    }

    public void setBegCardId(String begCardId) {
        this.begCardId = begCardId;
    }
}
