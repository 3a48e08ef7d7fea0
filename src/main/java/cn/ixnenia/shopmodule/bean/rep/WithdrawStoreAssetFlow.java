/*
 * Holds one asset change record: id, change type, amount and creation time, all strings with plain
 * accessors.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class WithdrawStoreAssetFlow implements Serializable {

    private String id;
    /**
     * changeType is a raw string; its values are not checked here.
     */
    private String changeType;
    /**
     * changeMoney and createdTime stay text; no sign, number or date parsing happens here.
     */
    private String changeMoney;
    private String createdTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(String changeMoney) {
        this.changeMoney = changeMoney;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
