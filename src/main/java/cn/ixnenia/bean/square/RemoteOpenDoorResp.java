/*
 * Extends the common envelope with a boolean data; a missing value reads as false, the same as an
 * explicit false.
 */
package cn.ixnenia.bean.square;

import java.io.Serializable;

/**
 * 远程开门结果，data 为是否开门成功
 */
public class RemoteOpenDoorResp extends HttpCommenRespBean implements Serializable {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
