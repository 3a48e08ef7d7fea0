/*
 * Trade types as code and description pairs. Its single constant, FAST_PAY, has a code equal to
 * its name.
 */
package cn.ixnenia.Redesign.Http.Pay;

/**
 * <p>Title:TradeTypeEnum </p>
 */
public enum TradeTypeEnum {
    FAST_PAY("FAST_PAY", "即时到账");

    private final String code;

    private final String desc;

    private TradeTypeEnum(String code, String desc) {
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
