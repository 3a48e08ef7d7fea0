package cn.ixnenia.Redesign.Function.Discovery.Model;

//订单处理状态（与服务器返回的 processState 同名）
public enum OrderProcessState {
    Created,//待付款
    ToAccount,//待确认
    WaitDeliver,//待发货
    Delivering,//待收货
    Confirmed,//已确认
    Ongoing,//进行中
    Completed,//已完成
    Canceled,//已取消
    Close//已关闭
}
