package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * Response of cashier/queryUserInfo.do and cashier/queryRealNameInfo.do. usrNo is empty when the
 * mobile has no account. Stored serialized by SharedPreferencesUtil.setUserRealNameInfo.
 */
public class HttpQueryUserInfoResponseModel extends HttpCommonModel {

    private String usrNo;//用户号
    private String mobile;//手机号
    private String name;//真实姓名
    private String idNo;//身份证号
    private boolean realName;//是否实名

    public String getUsrNo() {
        return usrNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getIdNo() {
        return idNo;
    }

    public boolean isRealName() {
        return realName;
    }
}
