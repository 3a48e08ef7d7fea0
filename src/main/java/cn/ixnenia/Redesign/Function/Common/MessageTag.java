/*
 * String tags for messages that tell one screen something changed elsewhere. They cover city, area
 * and floor choices, payment results, address and contact picks, and refresh signals for cards,
 * bills, orders, shops and home pages. They also cover push notifications, login, visitors, repair
 * records, house authentication, complaints and red packets. Every value in the class is distinct,
 * so matching on the string identifies one message.
 */
package cn.ixnenia.Redesign.Function.Common;

/**
 * Some values do not follow their constant names. MSG_TAG_REFRESHMYCARD is myCard, and
 * MSG_TAG_JYQHOMEPAGE_REFRESH and MSG_TAG_BILL_REFRESH are spelled Refesh. Refer to the constant
 * rather than typing the string.
 */
public class MessageTag {

    //切换用户选中的城市的msg标识
    public static final String MSG_TAG_SELECT_CITY="select_city";

    //选区列表的传值的msg标识
    public static final String MSG_TAG_SELECT_AREA="select_area";

    //楼层切换列表传值的msg标识
    public static final String MSG_TAG_SELECT_FLOOR="select_floor";

    //切换小区的msg标识
    public static final String MSG_TAG_SWITCH_AREA="switch_area";

    //支付回调的msg标识
    public static final String MSG_TAG_PAYRESULT="payResult";

    //设置交易密码msg标识
    public static final String MSG_TAG_SET_PAY_PWD="setPayPwd";

    //地址列表选择地址传值的mag标识
    public static final String MSG_TAG_SELECT_DELIVERY="selectDelivery";

    //微信支付回调的msg标识
    public static final String MSG_TAG_WEIXIN_PAY="weixinPay";

    //修改地址传值的mag标识
    public static final String MSG_TAG_OPT_GOODS_ADDRESS="optGoodsAddress";

    //刷新菜单的msg标识
    public static final String MSG_TAG_REFRESHPOCKET="refreshPocket";

    //未读消息的msg标识
    public static final String MSG_TAG_HAVA_MESSAGE="havaMessage";

    //有可领取的红包的msg标识
    public static final String MSG_TAG_HAVA_REDPACKET="havaRedPacket";

    //点击疾风消息的msg标识
    public static final String MSG_TAG_FLIP_NOTICES="flipNotices";

    //刷新友友首页信息的msg标识
    public static final String MSG_TAG_JYQHOMEPAGE_REFRESH="jyqHomepageRefesh";

    //添加卡，删除卡刷新列表msg标识
    public static final String MSG_TAG_REFRESHMYCARD="myCard";

    //设置默认家庭msg标识
    public static final String MSG_TAG_SET_DEFAULT_FAMILY="setDefaultFamily";

    //刷新账单msg标识
    public static final String MSG_TAG_BILL_REFRESH="billRefesh";

    //刷新首页服务码msg标识
    public static final String MSG_TAG_FREEPWD="freePwd";

    //刷新订单列表的msg标识
    public static final String MSG_TAG_ORDER_REFRESH="orderRefresh";

    //刷新支付方式的msg标识
    public static final String MSG_TAG_CHANGEPAYMETHOD="changePayMethod";

    //刷新下载列表中的铺货icon
    public static final String MSG_TAG_REFRESHICON="refreshIcon";

    /**
     * This one is for delivery notes in the task list. MSG_TAG_REFRESHORDERSTATUS is the separate
     * tag for delivery notes in the order list.
     */
    public static  final String MSG_TAG_DELIVERY_NUMBER="deliveryNumber";//刷新任务列表中的配送单
    /**
     * This is separate from MSG_TAG_SELECT_DELIVERY, which carries a choice made in the address
     * list.
     */
    public static final String MSG_TAG_SELECT_CONTACTS="selectContacts";//下单页选择收货地址

    public static  final String MSG_TAG_REFRESHORDERSTATUS="refreshOrderStatus";//刷新订单列表中的配送单

    //刷新商品开关状态
    public static final String MSG_TAG_REFREDOWNSTARIE="refreshDownstair";

    //刷新订单详情
    public static final String MSG_TAG_REFRESH_ORDERDETAIL="refreshOrderDetail";
    //刷新店铺详情
    public static final String MSG_TAG_REFRESH_SHOPDETAIL="refreshShopDetail";
    //第一次进入property详情detail
    public static final String MSG_TAG_PROPERTY_DETAIL="propertyDetail";
    //访客
    public static final String VISITOR_REFRESH="visitorRefresh";
    //访客邀请通行证
    public static final String VISITOR_SHARE="visitorShare";
    //极光推送ID
    public static final String MSG_TAG_JIGUANG_PUSH_ID="jiguangPushId";
    //极光推送消息
    public static final String MSG_TAG_JIGUANG_PUSH_MSG="jiguangPushMsg";
    //极光推送弹窗
    public static final String MSG_TAG_JIGUANG_PUSH_DIALOG="jiguangPushDialog";
    /**
     * Distinct from MSG_TAG_JIGUANG_PUSH_DIALOG; the two values differ only by the word Message.
     */
    public static final String MSG_TAG_JIGUANG_PUSH_MESSAGE_DIALOG="jiguangPushMessageDialog";
    //登录首页
    public static final String MSG_TAG_LOGIN_SUCCESS="loginSuccess";
    //刷新报修记录
    public static final String MSG_TAG_REPAIRRECODE_REFRESH="repairRecordRefresh";

    //登录成功刷新首页
    public static final String MSG_TAG_LOGIN_SQBJ_SUCCESS="loginSqbjSuccess";
    //房屋认证
    public static final String HOUSE_AUTHENTICATION="houseAuthentication";
    //投诉
    public static final String Complaint="Complaint";
    //拆红包
    public static final String REDPACKET_REFRESH="redpacketRefresh";




}
