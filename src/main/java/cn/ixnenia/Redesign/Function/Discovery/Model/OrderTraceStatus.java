/*
 * Lists the order states that can appear in an order trace, each constant carrying an integer code
 * and a display name.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

//订单追踪时候的订单状态
public enum OrderTraceStatus {
    OrderCreate(1,"订单已提交"),
    ToAccount(2,"支付成功"),
    RefundApply(3,"申请退款"),
    Delivering(4,"商家配送中"),
    PrepaireGoods(5,"待取货"),
    Arrived(6,"商品已送达"),
    Complete(7,"订单已完成"),
    Refund(8,"退款已完成"),
    OrderConfirm(9,"商家已接单"),
    PickedGoods(10,"已取货"),
    RefuseRefund(11,"商家拒绝退款"),
    Refunding(12,"退款中"),
    WaitToPay(13,"等待付款"),
    OrderCancel(14,"您取消了本次订单"),
    ExpressDelivering(15,"配送中"),
    AssistantDelivering(16,"帮手配送中"),
    OrderClose(17,"订单已关闭"),
    Accounting(18,"到账中");


    /**
     * Codes start at 1 and equal the declared ordinal plus one, e.g. OrderCreate is 1 and
     * Accounting is 18, so converting between code and ordinal needs that offset.
     */
    private int code;
    private String name;

    OrderTraceStatus(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
