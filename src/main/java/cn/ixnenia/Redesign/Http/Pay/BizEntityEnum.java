/*
 * Business entity types, each pairing a code string with a Chinese description; getByCode turns a
 * code back into its constant.
 */
package cn.ixnenia.Redesign.Http.Pay;

/**
 * <p>Title:BizEntityEnum </p>
 */
public enum BizEntityEnum {
    CCR10001("ccr10001", "信用卡还款"),

    PUC10001("puc10001", "公共事业缴费"),

    AACOLLECT10001("aacollect10001", "AA收款业务"),

    TTC10001("ttc10001", "转账到卡业务"),

    TRADE10001("trade10001", "普通消费交易业务"),

    TRADE10002("trade10002", "无账户消费交易业务"),

    TRADE20001("trade20001", "担保交易业务"),

    TRADE30001("trade30001", "站内交易业务"),

    BATCH10001("batch10001", "合并交易业务"),

    /**
     * Unlike the others its code is upper case, and it shares its description with BATCH10001, so
     * getDesc alone cannot tell the two apart.
     */
    MSERVICE10001("MSERVICE10001", "合并交易业务"),

    /**
     * The constant name starts with P but the code does not, so lookups must use "deposit10001",
     * not the constant name.
     */
    PDEPOSIT10001("deposit10001", "充值业务"),

    PDEPOSIT20001("deposit20001", "充值并转账"),

    FNCDEPOSIT10001("fncdeposit10001", "理财帐户充值");

    private final String code;

    private final String desc;

    private BizEntityEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans every constant in declaration order with a case-sensitive equals and returns the first
     * match, or null when none matches; a null code also gives null because equals never matches
     * null. For example "ttc10001" returns TTC10001, while "TTC10001" returns null.
     */
    public static BizEntityEnum getByCode(String code) {

        for (BizEntityEnum bizEntity : BizEntityEnum.values()) {
            if (bizEntity.getCode().equals(code)) {
                return bizEntity;
            }
        }
        return null;
    }
}
