/*
 * Names how an order is paid: from the red-packet balance alone, by another method alone, or by
 * both combined, and holds the amounts for that choice.
 */
package com.soltelor.ljy.chat.mvc.pay;

public enum PaymentStyle{
    /**红包余额*/
    PocketMoneyPay,
    /**其它支付方式直接支付*/
    OtherPay,
    /**红包余额加其它支付方式组合支付*/
    PocketMoneyAddOtherPay;

    /**
     * Pairs a style with its two amounts. The amounts are kept as strings, and nothing here checks
     * or converts them.
     */
    public static class PaymentStyleData{
        private PaymentStyle paymentStyle;
        /**使用其它支付方式金额*/
        private String changeAmt;
        /**使用现金抵现金额*/
        private String extraAmt;

        public PaymentStyle getPaymentStyle() {
            return paymentStyle;
        }

        public void setPaymentStyle(PaymentStyle paymentStyle) {
            this.paymentStyle = paymentStyle;
        }

        public String getChangeAmt() {
            return changeAmt;
        }

        public void setChangeAmt(String changeAmt) {
            this.changeAmt = changeAmt;
        }

        public String getExtraAmt() {
            return extraAmt;
        }

        public void setExtraAmt(String extraAmt) {
            this.extraAmt = extraAmt;
        }
    }
}
