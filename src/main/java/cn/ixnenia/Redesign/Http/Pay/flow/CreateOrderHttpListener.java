/*
 * Callback contract through which CreateOrder implementations report their order results.
 */
package cn.ixnenia.Redesign.Http.Pay.flow;

public interface CreateOrderHttpListener {
    /**
     * 生成的请求结果，首个参数为空时订阅者应当处理失败逻辑
     * 第二个参数为消息
     */
    void creatHttpListener(Object... objects);
}
