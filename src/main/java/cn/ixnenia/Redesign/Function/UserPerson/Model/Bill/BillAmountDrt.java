/*
 * Maps a sign string to one of two constants, each of which also carries a display name.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Bill;

/**
 * 账单金额方向：编码即金额前显示的符号（界面以 drt + amount 显示，如 "-88.00"）
 */
public enum BillAmountDrt {
    ADD("+", "增加"),
    SUB("-", "减少");

    private String code;

    public String getCode() {
        return code;
    }

    private String name;

    public String getName() {
        return name;
    }

    BillAmountDrt(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans both constants in order. A null or unknown code such as "*" yields null, so callers
     * must handle that result. equals is called on the constant's code, so a null argument does
     * not throw.
     */
    public static BillAmountDrt getByCode(String code) {
        for (BillAmountDrt billAmountDrt : BillAmountDrt.values()) {
            if (billAmountDrt.getCode().equals(code)) {
                return billAmountDrt;
            }
        }
        return null;
    }
}
