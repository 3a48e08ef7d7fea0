/*
 * Request model for HttpFreePwdSwitchReq that adds one pettySwitch string to the HttpModel base.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class FreePwdSwitchModel extends HttpModel {

    /**
     * 1表示打开，0表示关闭
     */
    private String pettySwitch;

    public String getPettySwitch() {
        return pettySwitch;
    }

    public void setPettySwitch(String pettySwitch) {
        this.pettySwitch = pettySwitch;
    }
}
