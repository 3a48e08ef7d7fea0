/*
 * Lists message categories, each with an int code, a drawable icon and a display label. Several
 * share both an icon and a label, for example the many "系统消息" entries. The setters write to the
 * single enum constant, so a change is seen by every user of that constant for the rest of the
 * process.
 */
package cn.ixnenia.common.Manager.JPush;

import cn.ixnenia.R;

public enum MessageType {
    CommonMessage(0, R.drawable.message_ico_1, "系统消息"),//泛用
    UserLevelMessage(1, R.drawable.message_ico_1, "系统消息"),//泛用,等于CommonMessage
    ProCourierMessage(2, R.drawable.message_ico_2, "系统消息"),//快递取件通知
    ProCompMessage(3, R.drawable.message_ico_1, "系统消息"),//报事处理结果通知
    ProCompReplMessage(4, R.drawable.message_ico_1, "系统消息"),//报事回访通知
    BusOrderMessage(5, R.drawable.message_ico_2, "订单消息"),//订单状态消息
    BusCouponsMessage(6, R.drawable.message_ico_3, "优惠券消息"),//优惠券消息
    PayTradingMessage(7, R.drawable.message_ico_1, "系统消息"),//支付交易信息消息
    AnnouncementMessage(8, R.drawable.message_ico_1, "系统消息"),//公告消息
    NeighborPersonalMessage(9, R.drawable.message_ico_4, "友邻圈个人动态消息"),//友邻圈个人动态消息
    NeighborMessage(10, R.drawable.message_ico_4, "友邻消息"),//友邻通用消息
    RechargeMessage(11, R.drawable.message_ico_1, "充值消息"),//充值消息
    NewsMessage(12, R.drawable.message_ico_1, "系统消息"),
    RedMessage(13, R.drawable.redpacket_icon, "红包消息"),//红包消息
    ;

    /**
     * Order of arguments: code, then drawable resource id, then label.
     */
    MessageType(int code, int icon, String name) {
        this.code = code;
        this.icon = icon;
        this.name = name;
    }

    private int code;
    private int icon;
    private String name;

    public int getCode() {
        return code;
    }

    /**
     * Changes the shared constant; for example, CommonMessage.setCode(5) would make its code equal
     * BusOrderMessage's code everywhere.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * The value is expected to be a drawable resource id like those passed in the constants above.
     */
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
