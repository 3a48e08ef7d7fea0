/*
 * Maps message type codes to an icon resource and a display label. Several types share the "系统消息"
 * label and the same icon.
 */
package cn.ixnenia.Redesign.Function.JPush;

import cn.ixnenia.R;

public enum MessageType {
    /**
     * Each entry is a code, a drawable resource for its icon, and a label. Codes run from 0 to 11
     * and then jump to 19.
     */
    CommonMessage(0, R.drawable.message_ico_1, "系统消息"),                   // 0-普通消息
    UserLevelMessage(1, R.drawable.message_ico_1, "系统消息"),                // 1-用户级别消息
    ProCourierMessage(2, R.drawable.message_ico_2, "系统消息"),               // 2-物件快递消息
    ProCompMessage(3, R.drawable.message_ico_1, "系统消息"),                  // 3-服务客服投诉
    ProCompReplMessage(4, R.drawable.message_ico_1, "系统消息"),              // 4-服务客服投诉回复
    BusOrderMessage(5, R.drawable.message_ico_2, "订单消息"),                 // 5-订单消息
    BusCouponsMessage(6, R.drawable.message_ico_3, "优惠券消息"),             // 6-优惠券消息
    PayTradingMessage(7, R.drawable.message_ico_1, "系统消息"),               // 7-支付交易订单消息
    AnnouncementMessage(8, R.drawable.message_ico_1, "系统消息"),             // 8-公告消息
    NeighborPersonalMessage(9, R.drawable.message_ico_4, "友邻圈个人动态消息"),       // 9-友邻圈个人动态消息
    NeighborMessage(10, R.drawable.message_ico_4, "友邻消息"),                // 10-友邻消息
    RechargeMessage(11, R.drawable.message_ico_1, "充值消息"),                // 11-充值消息
    /**
     * Code 19 breaks the sequence, so the ordinal cannot stand in for the code.
     */
    NewsMessage(19, R.drawable.message_ico_1, "系统消息");                    // 19-新闻资讯消息
    /**
     * These fields are mutable through the setters below.
     */
    private int code; //值
    private int icon; //图标
    private String name; //名字

    private MessageType(int code, int icon, String name) {
        this.code = code;
        this.icon = icon;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so this setter and the two below change the
     * value for every user of that constant for the rest of the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
