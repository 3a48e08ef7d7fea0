package cn.ixnenia.Redesign.Function.UserPerson.Model.Bill;

public enum BillAmountDrt {
    ADD("ADD", "增加"),
    SUB("SUB", "减少");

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

    public static BillAmountDrt getByCode(String code) {
        for (BillAmountDrt billAmountDrt : BillAmountDrt.values()) {
            if (billAmountDrt.getCode().equals(code)) {
                return billAmountDrt;
            }
        }
        return null;
    }
}
