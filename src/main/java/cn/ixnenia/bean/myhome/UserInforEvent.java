/*
 * Carries two independent flags for a nickname update and a picture update. Both default to false,
 * so a receiver sees only the flags a sender explicitly set.
 */
package cn.ixnenia.bean.myhome;

public class UserInforEvent {
    boolean isUpdateNickname;
    boolean isUpdatePic;

    public boolean isUpdatePic() {
        return isUpdatePic;
    }

    public void setUpdatePic(boolean updatePic) {
        isUpdatePic = updatePic;
    }

    public boolean isUpdateNickname() {
        return isUpdateNickname;
    }

    public void setUpdateNickname(boolean updateNickname) {
        isUpdateNickname = updateNickname;
    }


}
