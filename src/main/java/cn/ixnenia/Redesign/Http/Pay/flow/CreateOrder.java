package cn.ixnenia.Redesign.Http.Pay.flow;

/**
 * 创建金谷订单
 */
public interface CreateOrder {
    /**
     * 实现订单创建
     */
    void createOrder(CreateOrderHttpListener listener);
}
