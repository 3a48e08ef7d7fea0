/*
 * Enumerates the bill main types, each pairing a code with a Chinese display name, and resolves a
 * code string back to its constant; BillModel uses the resolved constant to choose a bill icon.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Bill;

public enum BillMainType {
    ALL("", "全部"),
    SHOPPING("SHOPPING", "购物"),
    DEPOSIT("DEPOSIT", "充值"),
    INNER_TRADE("INNER_TRADE", "转账"),
    MONEY_FUND("MONEY_FUND", "吉有钱"),
    INDUSTRY_PAY("INDUSTRY_PAY", "缴费"),
    ARRIVEPAY("ARRIVEPAY", "到店付");



    private String code;

    public String getCode() {
        return code;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    BillMainType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans values() in declaration order using String.equals, so null or an unmatched code
     * returns null.
     */
    public static BillMainType getByCode(String code) {
        for (BillMainType billMainType : BillMainType.values()) {
            if (billMainType.getCode().equals(code)) {
                return billMainType;
            }
        }
        return null;
    }

}
