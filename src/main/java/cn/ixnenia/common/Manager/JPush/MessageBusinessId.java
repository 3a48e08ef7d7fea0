/*
 * Enumerates push business categories, each paired with an int code and a label; getValue returns
 * the code and getName returns the label. ordinal() is not the code: ALL has ordinal 0 but code
 * -1, and SmartWorkOrder (20) is declared before UserTask (19).
 */
package cn.ixnenia.common.Manager.JPush;

public enum MessageBusinessId {
    ALL(-1, "ALL"),
    Text(0, "Text"),
    News(1, "News"),
    Html(2, "Html"),
    BuyerOrder(3, "BuyerOrder"),
    SellerOrder(4, "SellerOrder"),
    DeliveryOrder(5, "DeliveryOrder"),
    Family(6, "Family"),
    TransferAccounts(7, "TransferAccounts"),
    Neighbor(8, "凑热闹"),
    NeighborCommunityDynatics(9, "友邻圈小区动态"),
    ForceLogout(10, "强制登出"),
    CardVersonUpdate(11, "卡版本更新消息"),
    Annoucement(12, "公告消息"),
    FamilyIdentify(13, "认证消息"),
    IdentifySync(14, "住户认证同步透传消息"),
    Complaint(15, "报事报修"),
    IMIdentity(16, "邀请家人"),
    Card(17, "集卡"),
    CardPrize(18, "开奖界面"),
    SmartWorkOrder(20, "新物管工单"),
    UserTask(19, "UserTask"),
    POST(21, "POST"),
    TOPIC(22, "TOPIC"),
    H5(23, "H5");

    MessageBusinessId(int value, String name) {
        this.value = value;
        this.name = name;
    }

    private int value;
    /**
     * This label differs from Enum.name(); for example Neighbor.getName() returns "凑热闹" while
     * Neighbor.name() returns "Neighbor".
     */
    private String name;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
