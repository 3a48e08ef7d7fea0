/*
 * A serializable row for one invite record: the invited user's name, the creation time and the
 * reward amount. All three are strings, so this class neither parses the time nor treats the
 * amount as a number.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class InviteRecordBean implements Serializable {

    private String invitedUserName;
    private String createdTime;
    private String rewardAmount;

    public String getInvitedUserName() {
        return invitedUserName;
    }

    public void setInvitedUserName(String invitedUserName) {
        this.invitedUserName = invitedUserName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
