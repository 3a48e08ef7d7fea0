/*
 * A serializable tracking step that pairs an accept time with an accept station, both as strings;
 * it is used as an element of OrderLogisticBean traces.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class OrderLogisticItemBean implements Serializable {

    private String acceptTime;
    private String acceptStation;

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }
}
