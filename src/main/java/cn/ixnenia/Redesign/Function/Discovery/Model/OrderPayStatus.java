package cn.ixnenia.Redesign.Function.Discovery.Model;

//订单支付状态（与服务器返回的 payState 同名）
public enum OrderPayStatus {
    NotAccount,//未支付
    Accounting,//到账中
    ToAccount,//已到账
    RefundApply,//申请退款
    RefundOngoing,//退款中
    Refund//已退款
}
