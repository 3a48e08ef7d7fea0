/*
 * Verification code purposes, each pairing an int value with a Chinese display label; the
 * verifyCodeType field of HttpGetSmsCodeRequestModel refers to these values.
 */
package cn.ixnenia.Redesign.Http.Login;

/**
 * <p>Title:VerifyCodeType </p>
 * <p>Description:验证码类型 </p>
 */
public enum VerifyCodeType {

    /**
     * ALL carries -1, outside the 1 to 5 range used by the specific purposes.
     */
    ALL(-1, "全部"), LOGIN(1, "登录"), RESET_PASSWORD(2, "重置密码"), VERIFY_HOUSE(3, "认证房产"), PROP_MODIFY_PHONE(4, "物管修改手机号"), ENTRANCE_GUARD_AUTH(5, "门禁授权");

    private int value;
    /**
     * Holds the display label that getName returns, while the inherited name() still returns the
     * constant identifier such as LOGIN.
     */
    private String name;

    private VerifyCodeType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

}
