/*
 * Product types, each with a code equal to the constant's name and a Chinese description. getCode
 * gives the string to send, and getDesc gives the label.
 */
package cn.ixnenia.Redesign.Http.Pay;

/**
 * <p>Title:ProductEnum </p>
 * 收银台资金渠道查询的产品类型
 */
public enum ProductEnum {
    STANDARD_CONSUME("STANDARD_CONSUME", "标准消费"),

    STANDARD_DEPOSIT("STANDARD_DEPOSIT", "标准充值"),

    BALANCE_TRANS("BALANCE_TRANS", "余额转账");

    private final String code;

    private final String desc;

    private ProductEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
