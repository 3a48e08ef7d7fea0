/*
 * Serializable reply holding one boolean result in data, false until setData(true) is called.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class RemindRsp implements Serializable {

    boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
