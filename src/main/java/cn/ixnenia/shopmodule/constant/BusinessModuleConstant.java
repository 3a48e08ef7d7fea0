/*
 * Collects the shop module's shared codes in one class: string constants for order types, statuses
 * and product operations, plus two nested string groups, two enums, two URLs and a page size. Most
 * string constants hold their own name as text, so a received string matches a constant by equals.
 * Some texts repeat under different names, such as NORMAL, GIFT and GROUPBUY, so a matching value
 * does not say which constant was meant. ProductOfferFragment sends SHELF or SHELVES as a product
 * operation and uses PAGE_SIZE_10 as its page size.
 */
package cn.ixnenia.shopmodule.constant;

public class BusinessModuleConstant {

    /**
     * Same text as NORMAL and SETTLE_NORMAL, so any of the three passes an equals check against
     * the others.
     */
    public static final String CREAT_ORDER_TYPE_NORMAL = "NORMAL";

    /**
     * Same text as SETTLE_GIFT, and CREAT_ORDER_TYPE_GROUPBUY matches SETTLE_GROUPBUY in the same
     * way.
     */
    public static final String CREAT_ORDER_TYPE_GIFT = "GIFT";

    /**
     * 发起拼团
     */
    public static final String CREAT_ORDER_TYPE_GROUPBUY = "GROUPBUY";

    /**
     * 赞助拼团
     */
    public static final String CREAT_ORDER_TYPE_PAY = "PAY";


    /**
     * 非担保交易
     */
    public static final String CREAT_ORDER_TYPE_BACK = "BACK";


    /**
     * 我的订单--全部
     */
    public static final String DEFINE_ALL = "DEFINE_ALL";

    /**
     * 我的订单--待支付
     */
    public static final String NOSTATUS = "NOSTATUS";

    /**
     * 退款订单--进行中
     */
    public static final String BEING_PROCESSED = "BEING_PROCESSED";

    /**
     * 退款订单--已完成
     */
    public static final String COMPLETE = "COMPLETE";

    /**
     * 轮播广告图
     */
    public static final String SHOPGIFT = "SHOPGIFT";

    /**
     * 线上公益Banner
     */
    public static final String GROUP = "GROUP";

    /**
     * 我的订单--待评价
     */
    public static final String PROBLEM = "PROBLEM";

    /**
     * 订单待入账状态-未处理
     */
    public static final String NOT_PROCEEDED = "NOT_PROCEEDED";

    /**
     * 已处理
     */
    public static final String PROCEED = "PROCEED";

    public static final String CLOSE = "CLOSE";

    public static final String YES = "YES";

    public static final String NO = "NO";

    public static final String TEMPLATE = "TEMPLATE";

    /**
     * 买家退货
     */
    public static final String BUYER_SALES_RETURN = "BUYER_SALES_RETURN";

    /**
     * 确认退款
     */
    public static final String AFFIRM_REIMBURSE = "AFFIRM_REIMBURSE";

    public static final String CANCEL_AND_WAIT_AUDIT = "CANCEL_AND_WAIT_AUDIT";

    /**
     * 结算
     */
    public static final String SETTLE = "SETTLE";

    /**
     * 商品上架
     */
    public static final String SHELF = "SHELF";

    /**
     * 商品下架
     */
    public static final String SHELVES = "SHELVES";

    /**
     * 待发货
     */
    public static final String WAIT_SHIPMENTS = "WAIT_SHIPMENTS";


    /**
     * 待收货
     */
    public static final String WAIT_RECEIVE = "WAIT_RECEIVE";

    /**
     * 待发货 且发货中
     */
    public static final String ONTHEWAY = "ONTHEWAY";


    /**
     * 全部
     */
    public static final String ALL = "ALL";

    public static final String FULL_REFUND = "FULL_REFUND";

    /**
     * 商家收货
     */
    public static final String SELLER_RECEIVE = "SELLER_RECEIVE";

    public static final String FAIL = "FAIL";
    public static final String FAILE = "FAILE";

    /**
     * 退款完成
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * 平台仲裁
     */
    public static final String OBLIGATION = "OBLIGATION";

    public static final String REFUND_OF_REFUNDS = "REFUND_OF_REFUNDS";

    public static final String NOT_SETTLE = "NOT_SETTLE";

    /**
     * 取消订单
     */
    public static final String CANCEL = "CANCEL";

    /**
     * 删除订单
     */
    public static final String DELETE = "DELETE";

    /**
     * 已收货
     */
    public static final String RECEIVED = "RECEIVED";

    public static final String REIMBURSE_CLOSE = "REIMBURSE_CLOSE";

    public static final String REIMBURSE_SUCCESS = "REIMBURSE_SUCCESS";

    public static final String NONE = "NONE";

    /**
     * 财务待退款
     */
    public static final String FINANCE_RETURN = "FINANCE_RETURN";


    public static final String REBATE = "REBATE";

    public static final String NORMAL = "NORMAL";

    public static final String UNIFIED = "UNIFIED";

    public static final String ALIPAY = "ALIPAY";

    public static final String WECHAT = "WECHAT";

    public static final String CANCELL = "CANCELL";



    /**
     * Each constant's name() returns the same text as the YES and NO string constants above.
     */
    public enum BusinessYesNoEnum {
        YES,
        NO
    }

    /**
     * These codes are the strings "1" to "3", not ints, so they must be compared with equals on
     * strings.
     */
    public static class ShopStorList{
        public static final String CHUSHOU = "1";
        public static final String XIAJIA = "2";
        public static final String TUANGOU = "3";
    }

    public static class ShopAddressType {
        public static final String USER = "USER"; // 用户

        public static final String BUSINESS = "BUSINESS"; // 商家
    }

    public static final String STORE_ADDRESS = "STORE_ADDRESS";

    public static final String STORE_DESC = "STORE_DESC";

    public static final String STORE_NAME = "STORE_NAME";

    public static final String STORE_ICON_URL = "STORE_ICON_URL";

    public static final String STORE_TEMPLATE = "STORE_TEMPLATE";

    /**
     * Not final, unlike most fields here, so SHARE_URL and PROTOCOL_URL can be reassigned at
     * runtime and every later reader sees the new value.
     */
    public static String SHARE_URL = "https://h5.example/wx/low-version";

    public static String PROTOCOL_URL = "https://h5.example/protocol/partner";

    public static final String SETTLE_NORMAL = "NORMAL";

    public static final String SETTLE_GIFT = "GIFT";

    public static final String SETTLE_GROUPBUY = "GROUPBUY";

    /**
     * ProductOfferFragment requests pages of this size, but its load-more check compares the last
     * page size against a literal 10, so both must change together.
     */
    public static final int PAGE_SIZE_10 = 10;


    public enum WithDrawEnum {
        EARNINGS, //收益
        WITHDRAW_DEPOSIT, // 提现
        WITHDRAW_DEPOSIT_FAIL // 提现失败
    }
}
