/*
 * Enumerates bill subtypes, each pairing the code compared with BillModel's subType and a Chinese
 * display name; BillModel's icon lookups switch on the resolved constant.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Bill;

public enum BillSubType {

    /**
     * The four JYQ codes differ only in their last digit, so lookups must match the full string,
     * e.g. "JYQ2" gives JYQ_CommonTransfer.
     */
    JYQ_ProfitOut("JYQ0", "收益发放"),  // JYQ 吉有钱账户业务    0 发放收益
    JYQ_TransferIn("JYQ1", "转入"),  // 1 转入
    JYQ_CommonTransfer("JYQ2", "普通转出"),  // 2 普通转出
    JYQ_QuickTransfer("JYQ3", "快速转出"),  // 3 快速转出
    TRANSFER("TRANSFER", "转账"),
    STANDARD_REFUND("STANDARD_REFUND", "标准退款"),
    STANDARD_TRADE("STANDARD_TRADE", "标准交易"),
    STANDARD_DEPOSIT("STANDARD_DEPOSIT", "标准充值"),
    WATER("WATER", "水费"),
    ELECTRIC("ELECTRIC", "电费"),
    GAS("GAS", "燃气费"),
    PHONE("PHONE", "通讯费"),
    TV("TV", "有线电视费"),
    HEATING("HEATING", "供暖费"),
    HEALTH("HEALTH", "医保费"),
    CONVENCARD("CONVENCARD", "便民卡"),
    TRANSIT("TRANSIT", "公交充值"),
    PROPERTY("PROPERTY", "物业缴费"),
    POS("POS", "POS消费"),
    SHOPPINGPAY("SHOPPINGPAY", "购物支付"),
    SCANPAY("SCANPAY", "扫码付"),
    AUTO("AUTO", "自主缴费");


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

    BillSubType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Linear scan with String.equals over distinct codes; null or an unknown code returns null.
     */
    public static BillSubType getByCode(String code) {
        for (BillSubType billSubType : BillSubType.values()) {
            if (billSubType.getCode().equals(code)) {
                return billSubType;
            }
        }
        return null;
    }

    /**
     * Prints JYQ_ProfitOut's code, JYQ0, when run on its own.
     */
    public static void main(String[] args) {
        System.out.println(BillSubType.JYQ_ProfitOut.getCode());
    }
}
