/*
 * Lists the push business kinds, each with a numeric value and a display name. The factory matches
 * the incoming businessId against the constant names, not against value or name. Renaming a
 * constant therefore changes which payloads it accepts.
 */
package cn.ixnenia.Redesign.Function.JPush;

/**businessId枚举类
 */
public enum MessageBusinessId {
    ALL(-1, "ALL"), // 群发消息
    Text(0,"Text"), // 表示文字消息
    News(1,"News"),// 图文消息
    Html(2,"Html"),//html
    BuyerOrder(3,"BuyerOrder"),//买家推送
    SellerOrder(4,"SellerOrder"),//卖家推送
    DeliveryOrder(5,"DeliveryOrder"),//订单发货推送_买家推送
    Family(6,"Family"),//亲情
    TransferAccounts(7,"TransferAccounts"),//转账
    /**
     * From here on the name field holds Chinese text rather than the constant's own name.
     */
    Neighbor(8,"友邻圈消息"),
    NeighborCommunityDynatics(9,"友邻圈小区动态"),
    ForceLogout(10,"强制登出"),
    CardVersonUpdate(11,"卡版本更新消息"),
    Annoucement(12,"公告消息");
    /**
     * Neither this field nor name is used by the factory's lookup, which goes by constant name
     * only.
     */
    private int value; //值
    private String name; //名字

    private MessageBusinessId(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
