/*
 * Names the three ways a payment is split between pocket money and another channel, plus a plain
 * holder that pairs a style with two amounts kept as strings.
 */
package cn.ixnenia.Redesign.Dialog.Pay;

//支付方式
public enum PaymentStyle {
    PocketMoneyPay,//零钱支付
    OtherPay,//第三方支付（可能会触发零钱加其他方式组合支付）
    PocketMoneyAddOtherPay;//零钱支付后余额不足，使用第三方支付补足差额

    /**
     * Plain holder: the setters store values unchecked and unparsed, so each amount's format is
     * whatever the caller supplies.
     */
    public static class PaymentStyleData {
        private PaymentStyle paymentStyle;//支付方式
        private String changeAmt;//支付后零钱余额
        private String extraAmt;//需要第三方支付的金额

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
