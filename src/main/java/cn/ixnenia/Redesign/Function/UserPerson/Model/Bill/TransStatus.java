/*
 * Lists transaction status codes with display names and resolves a code string to its constant.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Bill;

public enum TransStatus {
    /**
     * Codes are two-digit strings, and no constant uses 05 or 06, so those codes resolve to null.
     */
    PROCESS("00", "处理中"),
    SUCESS("01", "成功"),
    FAIL("02", "失败"),
    REFUND("03", "退款"),
    CANCEL("04", "已取消"),
    NOPAY("07", "未支付"),
    CLOSED("08", "关闭"),
    TIMEOUT("09", "订单超时");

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

    TransStatus(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Exact String.equals match, so only "01" finds SUCESS and "1" does not; null or unknown codes
     * return null.
     */
    public static TransStatus getByCode(String code) {
        for (TransStatus transStatus : TransStatus.values()) {
            if (transStatus.getCode().equals(code)) {
                return transStatus;
            }
        }
        return null;
    }
}
