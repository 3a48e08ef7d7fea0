/*
 * Pairs each delivery mode constant with a display label. getName returns that label, while the
 * built-in name() returns the constant itself.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

//订单配送方式（与服务器返回的 deliveryType 同名）
public enum DeliveryType {
    NONE("上门取货"),
    MERCHANT_DELIVERY("商家配送"),
    COMMUNITY_DELIVERY("社区配送"),
    MERCHANT_EXPRESS_DELIVERY("快递配送");

    private String name;

    DeliveryType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
