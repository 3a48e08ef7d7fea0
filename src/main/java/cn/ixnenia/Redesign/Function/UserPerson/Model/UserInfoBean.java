/*
 * Serializable holder for a nickname, a real name and an identity card number, all text. The class
 * stores them as given, with no masking or format checks, so the ID number appears in full unless
 * the caller masks it.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String nickName;
    private String realName;
    private String idCardNumber;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
