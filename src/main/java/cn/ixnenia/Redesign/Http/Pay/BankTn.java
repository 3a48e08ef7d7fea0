/*
 * A one-field holder; its getter and setter read and write the transaction serial number.
 */
package cn.ixnenia.Redesign.Http.Pay;

/**
 * 网银提交过来的参数（bankTn JSON）
 */
public class BankTn {

    /**
     * bankTn : 银联交易流水号
     */

    private String bankTn;

    public String getBankTn() {
        return bankTn;
    }

    public void setBankTn(String bankTn) {
        this.bankTn = bankTn;
    }
}
