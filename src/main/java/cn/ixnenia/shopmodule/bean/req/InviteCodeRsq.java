/*
 * Holds an invite code and a confirm value as strings, with plain accessors and no validation.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

public class InviteCodeRsq implements Serializable {

    private String inviteCode;
    private String confirm;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }
}
