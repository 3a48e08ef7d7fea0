/*
 * Enumerates the order tag types used in my orders, pairing each constant with an integer code and
 * a display name.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

//我的订单中的订单标签类型
public enum MyOrderType {
    GoodsOrder(0,"普通商品订单"),
    ServiceOrder(1,"预约服务订单"),
    FastDeliveryOrder(2,"快送商品订单"),
    GrouponOrder(3,"团购订单"),
    QrCodeOrder(4,"扫码付订单"),
    PospOrder(5,"POS订单"),
    NearbyOrder(6,"楼下店铺订单"),
    NearbyGoodsOrder(7,"楼下电商订单"),
    NearbyGrouponOrder(8,"楼下团购订单"),
    LinkBuyOrder(9,"帮我买订单"),
    LinkGetOrder(10,"帮我取订单");

    /**
     * Codes follow declaration order, so each equals the constant's ordinal as declared, e.g.
     * GoodsOrder is 0 and LinkGetOrder is 10.
     */
    private int code;
    private String name;

    MyOrderType(int code, String name) {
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
