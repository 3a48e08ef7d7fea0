/*
 * Collects app-wide string keys, response codes and a few numbers, with nested holder classes for
 * house types, payment channels, order types and statuses, topic sources and cache keys. Nearly
 * every member is final. WUGUAN_USERTOKEN_ISAUTH and IS_NORMAL_FINISH are mutable static flags, so
 * any class can change them and every reader in the process sees the change. The time values are
 * in milliseconds: LACK_TIME_REFRESHTIME is 5 * 60 * 60000 = 18,000,000 ms, five hours, and
 * VIDEO_PLAY_TIME is 5000 ms.
 */
package cn.ixnenia.common.utils;

public class ConstantUtils {

    /**
     * Same string as ConstantAARUtil.REFRESH_DATA, so a key sent under either name is the same
     * key.
     */
    public static final String REFRESH_DATA = "intent.refresh.data";

    /**
     * 刷新选择省市区界面到首页
     */
    public static final String REFRESH_FORM_SELECTCOMMUNITY_TO_HOME = "SelectCommunityActivity_to_HomePageFragment";

    /**
     * Its value differs from FAXIAN_BANNER, INVITE_BANNER and MERCHANT_BANNER further down, so
     * each of these is a separate key.
     */
    public static final String ADVERT_BANNER = "advert_banner";
    /**
     * "NEWS" differs from COMMENT_NEWS_TYPE, which is "COMMENT_NEWS", so the two are not
     * interchangeable.
     */
    public static final String COMMENT_POST_TYPE_NEWS = "NEWS";
    /**
     * An int of 6 rather than a string, so it can be passed directly wherever a number is
     * expected.
     */
    public static final int GLIDEROUNDRADIUS = 6;
    /**
     * 男
     */
    public static final String MALE = "Male";
    /**
     * 女
     */
    public static final String FEMALE = "Female";
    /**
     * 关注
     */
    public static final String Attention_YES = "YES";
    /**
     * 取消关注
     */
    public static final String Attention_NO = "NO";

    /**
     * 热门主题tag
     */
    public static final String HOMEPAGE_TOPIC_TAG = "OUTER_CHAIN";
    /**
     * 附近的门
     */
    public static final String AROUND_DOOR = "附近的门";
    /**
     * 常用门
     */
    public static final String COMMON_DOOR = "常用门";
    /**
     * 每页内容数
     */
    public final static String PAGE_SIZE = "20";

    /**
     * Also a String: "10" beside PAGE_SIZE's "20", so a caller that needs an int must parse it.
     */
    public final static String PAGE_SIZE_10 = "10";
    /**
     * 显示移动网络数据流量信息
     */
    public static final String KEY_SHOW_MOBILE_NETWORK_INFO = "key_show_mobile_network_info";

    /**
     * Like the other cache_ keys, the value is the constant's name in lower case.
     */
    public static final String CACHE_COFFERS = "cache_coffers";

    public static final String AREAPAYMENTSUCCESSKEY = "areapaymentsuccess_key";

    /**
     * SUCCESS is the six-character string "000000"; as a number it would become 0 and lose its
     * fixed width, so it stays a String.
     */
    public static class HttpRspCd {
        /**
         * 处理成功
         */
        public static final String SUCCESS = "000000";
    }

    /**
     * 缓存本地字段
     */
    public static class CacheLocalType {
        /**
         * 乐家园首页主题缓存
         */
        public static final String CACHE_SQUARE_LIFE_TOPIC = "cache_square_life_topic";
        /**
         * 广场轮播条缓存
         */
        public static final String CACHE_SQUARE_BANNER = "cache_square_banner";
        /**
         * 广场模板缓存
         */
        public static final String CACHE_SQUARE_HOME_TEMPLATE = "cache_square_home_template";
        /**
         * 更多服务缓存界面
         */
        public static final String CACHE_MORE_SERVICE = "cache_more_service";


    }

    /**
     * 乐家帖类型
     */
    public static final String LT_POSTTYPE = "LT";

    /**
     * 文体帖(CRN)类型
     */
    public static final String CRN_POSTTYPE = "CRN";


    /**
     * COMMUNITY 小区
     */
    public static final String OBJECTTYPE_COMMUNITY = "COMMUNITY";

    /**
     * DISTRICT 区域
     */
    public static final String OBJECTTYPE_DISTRICT = "DISTRICT";

    /**
     * CRN类型
     */
    public static final String CRN_USERTYPE = "APP";

    /**
     * CRN发帖小区类型
     */
    public static final String CRN_COMMUNITYTYPE = "APP";

    /**
     * Location城市定位信息
     */
    public static final String LOCATION_NEWS = "location_address_key";

    /**
     * Not final and starts as true, so any code can flip it and every reader in the process sees
     * the latest value.
     */
    public static boolean WUGUAN_USERTOKEN_ISAUTH = true;

    /**
     * Each value equals its constant's name in upper case, so the name and the value read the same
     * as text.
     */
    public static class FamilyHouseType {
        /**
         * 自住
         */
        public static final String HOME = "HOME";
        /**
         * 主房
         */
        public static final String MAIN = "MAIN";
        /**
         * 其他自住房
         */
        public static final String OTHER = "OTHER";
        /**
         * 住户
         */
        public static final String RENTER = "RENTER";
    }

    /**
     * 评论类型
     */
    public static final String COMMENT_COMMENT_TYPE = "COMMENT";
    /**
     * Together with COMMENT_COMMENT_TYPE these give three distinct values: "COMMENT", "REPLY" and
     * "COMMENT_NEWS".
     */
    public static final String COMMENT_REPLY_TYPE = "REPLY";
    public static final String COMMENT_NEWS_TYPE = "COMMENT_NEWS";


    /**
     * 刷新选择省市区界面到首页(判断是否有进入首页)
     */
    public static final String REFRESH_SELECT_COMMUNITY_SEARCH_TITLE = "refresh_select_community_search_title";

    /**
     * 刷新主图片小区
     */
    public static final String REFRESH_NOTAUTHORIZEFRAGMENT_FINISH = "refresh_notauthorizefragment_finish";

    /**
     * 刷新主页家庭房屋列表
     */
    public static final String REFRESH_HOMEPAGEFRAGMENT_FAMILYHOUSE = "refresh_homepagefragment_familyhouse";

    /**
     * 我的发布类型
     */
    public static class MyPublishType {
        /**
         * Same strings as LT_POSTTYPE and CRN_POSTTYPE, so a value that matches one also matches
         * the other.
         */
        public static final String LT_TYPE = "LT";
        public static final String CRN_TYPE = "CRN";
    }

    /**
     * 腾讯的appid
     */
    public static final String TENCENT_APPID = "YOUR_TENCENT_APPID";

    /**
     * 乐家园跳转程序id
     */
    public static final String SAMALL_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * 腾讯的上文下图
     */
    public static final String TENCENT_SHANGWENXIATU_POST_ID = "YOUR_TENCENT_SHANGWENXIATU_POS_ID";

    /**
     * 腾讯左文右图
     */
    public static final String TENCENT_ZUOWENYOUTU_POST_ID = "YOUR_TENCENT_ZUOWENYOUTU_POS_ID";

    /**
     * 是否新手任务跳转过来
     */
    public static final String JUMP_TO_LEHOME = "jump_to_lehome";

    public static final String SHOW_DIALOG_LEHOME_ACTIVITY = "show_dialog_lehome_activity";

    public static final String REFRESH_NEWBIT_TASK_ACTIVITY = "refresh_newbit_task_activity";

    /**
     * Unlike most keys here, this value is camelCase, "isAuthent", so any matching key must use
     * exactly that case.
     */
    public static final String ISAUTHENT = "isAuthent";
    /**
     * Also camelCase, like ISAUTHENT beside it.
     */
    public static final String ISTABFORHOT = "isTabForHot";

    /**
     * 乐家园版本、物业版
     */
    public static final String EDITION_TYPE_PRO = "pro";


    /**
     * Each of the three values carries a topic_comment_ prefix; their comments repeat those of
     * LocalFromType, but the strings differ, so a value from one class never equals one from the
     * other.
     */
    public static class TopicRefreshType {
        /**
         * 我的发布
         */
        public static final String TOPIC_COMMENT_MY_PUBLISH = "topic_comment_my_publish";
        /**
         * 热评
         */
        public static final String TOPIC_COMMENT_NUMBER_HOT = "topic_comment_number_hot";

        /**
         * 新评论
         */
        public static final String TOPIC_COMMENT_NUMBER_NEW = "topic_comment_number_new";
    }

    /**
     * Its first three values are topic_my_publish, topic_last_hot and topic_last_new, not the
     * topic_comment_ values of TopicRefreshType, and TOPIC_REPLAY_ME adds a fourth with no
     * counterpart there.
     */
    public static class LocalFromType {
        /**
         * 我的发布
         */
        public static final String TOPIC_MY_PUBLISH = "topic_my_publish";
        /**
         * 热评
         */
        public static final String TOPIC_LAST_HOT = "topic_last_hot";

        /**
         * 新评论
         */
        public static final String TOPIC_LAST_NEW = "topic_last_new";

        /**
         * 回复我的
         */
        public static final String TOPIC_REPLAY_ME = "topic_replay_me";
    }

    /**
     * Upper-case channel codes, one per payment provider; the class is final, so it cannot be
     * subclassed.
     */
    public static final class BppOrderPayChannel {
        /**
         * 微信支付
         */
        public static final String WXPAY = "WXPAY";
        /**
         * 支付宝支付
         */
        public static final String ALIPAY = "ALIPAY";
    }

    /**
     * 乐家园交易类型
     */
    public static final class BppOrderType {
        /**
         * 临时
         */
        public static final String TEMPORARY = "TEMPORARY";
        /**
         * 定时
         */
        public static final String ROUTINE = "ROUTINE";
    }

    /**
     * Four upper-case status strings; ALREADYPAY and PAID are separate values, so a check for one
     * does not match the other.
     */
    public static final class OrderStatusClass {
        /**
         * 未支付
         */
        public static final String ALREADYPAY = "ALREADYPAY";
        /**
         * 已退款
         */
        public static final String REFUNDED = "REFUNDED";

        /**
         * 已支付或订单完成
         */
        public static final String PAID = "PAID";

        /**
         * 支付中
         */
        public static final String PAYING = "PAYING";
    }

    /**
     * Pairs a string key with the numeric code 4004, keeping both forms of NOTHING_RECOMMMENDED in
     * one place.
     */
    public static class YouLiaoErrorCodeType {
        public static final String KEY_NOTHING_RECOMMMENDED = "key_nothing_recommmended";
        public static final int NOTHING_RECOMMMENDED = 4004;
    }

    /**
     * 封面,一定要大于等于5秒！！！
     */
    public static final long VIDEO_PLAY_TIME = 5000;

    /**
     * 升级检测标识
     */
    public static final String APP_VERSONCODE_KEY = "app_versoncode_key";


    /**
     * 刷新商品分类页面
     */
    public static final String INTENT_PRO_UPLOG_DATA = "intent.pro_uplog.data";

    /**
     *保存jpushregistid
     */
    public static final String CACHE_JPUSH_REGISTERID = "cache_jpush_registerid";

    /**
     * 年龄组
     */
    public static final String AGEGROUP_KEY = "agegroup_key";

    /**
     * 从友聊登陆
     */
    public static final String JUMP_FROM_LOGIN = "jump_from_login";

    /**
     * 是否顺利跳转
     */
    public static boolean IS_NORMAL_FINISH = false;

    /**
     * 我的乐豆的红包列表
     */
    public static final String CACHE_MY_REDPACKET = "cache_my_redpacket";

    /**
     * 我的卡券列表
     */
    public static final String CACHE_MY_CARDLIST = "cache_my_cardlist";

    /**
     * 推荐卡券列表
     */
    public static final String CACHE_RECOMMEND_CARDLIST = "cache_recommend_cardlist";

    /**
     * 新闻category
     */
    public static final String NEWS_AMOUNT_OUT = "news_amount_out";

    /**
     * 活动参与次数
     */
    public static final String CACHE_FORUM_AROUND = "cache_forum_around";

    /**
     * 活动参与我的小区次数
     */
    public static final String CACHE_FORUM_MYAREA = "cache_forum_myArea";

    /****************************************跳转专题****************************************************/
    public static final String NEWS_LOCAL_TITLE = "news_local_title";

    /**
     * Its value is the constant's name in lower case, like NEWS_LOCAL_TITLE above it under the
     * same group marker.
     */
    public static final String INTO_SUBJECT_DETAIL_INFO = "into_subject_detail_info";

    /**
     * 乐家园Banner
     */
    public static final String FAXIAN_BANNER = "faxian_banner";

    /**
     * 邀新Banner
     */
    public static final String INVITE_BANNER = "invite_banner";

    /**
     * 商家运营Banner
     */
    public static final String MERCHANT_BANNER = "merchant_banner";

    /**
     * 如果记录时间2次相差大于这个时间就视为需要大于返回开始刷新数据
     */
    public static final long LACK_TIME_REFRESHTIME = 5 * 60 * 60000;

    /**
     * 保存主页的刷新时间
     */
    public static final String KEY_REFRESH_TIME = "key_refresh_time";
}
