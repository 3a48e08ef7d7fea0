/*
 * Adds a UserOtherMessageData under the data key to the common response fields inherited from
 * HttpCommenRespBean; data stays null until it is set or filled.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class UserOtherMessageResp extends HttpCommenRespBean implements Serializable{

    /**
     * data : {"couponCount":"2","userCashier":"1500.00"}
     */

    private UserOtherMessageData data;

    public UserOtherMessageData getData() {
        return data;
    }

    public void setData(UserOtherMessageData data) {
        this.data = data;
    }
}
