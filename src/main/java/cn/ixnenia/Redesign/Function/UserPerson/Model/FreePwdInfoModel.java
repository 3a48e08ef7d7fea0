/*
 * Response model for HttpFreePwdInfoReq. It extends HttpCommonModel with a no-password switch and
 * three limit values, all held as strings.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class FreePwdInfoModel extends HttpCommonModel implements Serializable{

    private String posNoPwdSwitch;
    /**
     * The limits are strings, so any numeric check needs parsing first, for example comparing a
     * chosen limit against perMaxLimit or userPerMaxLimit. Plan for null or non-numeric values
     * before parsing.
     */
    private String perDefaultLimit;
    private String perMaxLimit;
    private String userPerMaxLimit;

    public String getPosNoPwdSwitch() {
        return posNoPwdSwitch;
    }

    public void setPosNoPwdSwitch(String posNoPwdSwitch) {
        this.posNoPwdSwitch = posNoPwdSwitch;
    }

    public String getPerDefaultLimit() {
        return perDefaultLimit;
    }

    public void setPerDefaultLimit(String perDefaultLimit) {
        this.perDefaultLimit = perDefaultLimit;
    }

    public String getPerMaxLimit() {
        return perMaxLimit;
    }

    public void setPerMaxLimit(String perMaxLimit) {
        this.perMaxLimit = perMaxLimit;
    }

    public String getUserPerMaxLimit() {
        return userPerMaxLimit;
    }

    public void setUserPerMaxLimit(String userPerMaxLimit) {
        this.userPerMaxLimit = userPerMaxLimit;
    }
}
