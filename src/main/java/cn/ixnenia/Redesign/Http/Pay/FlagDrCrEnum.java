/*
 * Credit and debit direction flags with Chinese descriptions, where each code equals the
 * constant's own name; getByCode maps a code back to its constant.
 */
package cn.ixnenia.Redesign.Http.Pay;

/**
 * <p>Title:FlagDrCrEnum </p>
 */
public enum FlagDrCrEnum {
    CR("CR", "贷记"),

    DR("DR", "借记"),

    /**
     * Stands for both directions together, not for a third kind of entry.
     */
    ALL("ALL", "全部包括");

    private final String code;

    private final String desc;

    private FlagDrCrEnum(String code, String desc) {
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
     * Case-sensitive scan: "DR" returns DR, but "dr", null or an unknown code returns null.
     */
    public static FlagDrCrEnum getByCode(String code) {
        for (FlagDrCrEnum value : FlagDrCrEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
