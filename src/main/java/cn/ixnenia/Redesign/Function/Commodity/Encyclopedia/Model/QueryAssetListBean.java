/*
 * Entry with id, name and scanTime, shared by the encyclopedia list and the scan-record responses.
 * It is Serializable so an entry can be put in a Bundle or Intent.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import java.io.Serializable;

/**
 * 百科条目 (列表、扫码记录和扫码结果共用)
 */
public class QueryAssetListBean implements Serializable {

    private String id;
    private String name;
    private String scanTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }
}
