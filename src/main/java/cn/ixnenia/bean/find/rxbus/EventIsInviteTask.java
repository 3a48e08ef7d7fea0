/*
 * Event payload carrying one string, inviteBg, which remains null until its setter runs.
 */
package cn.ixnenia.bean.find.rxbus;

public class EventIsInviteTask {
    private String inviteBg;

    public String getInviteBg() {
        return inviteBg;
    }

    public void setInviteBg(String inviteBg) {
        this.inviteBg = inviteBg;
    }
}
