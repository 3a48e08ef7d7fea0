/*
 * Request body carrying one smsCode string on top of HttpModel; the class stores it unchecked.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.ValidationCode;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpCodeRequestModel extends HttpModel {

    private String smsCode;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
