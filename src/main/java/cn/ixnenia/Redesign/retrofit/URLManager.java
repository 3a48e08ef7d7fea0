/*
 * Holds the full endpoint URLs for the app's backend services as string constants, grouped by the
 * service path after the host (tool, user, authentication, content, advertising, workorder, bpp,
 * business, property, iotcommon, acs, commonData). Each field in an interface is implicitly public
 * static final, and each here is a compile-time constant string, so Java copies its value into
 * every class that reads it; after editing a URL, all users must be recompiled or they keep the
 * old text. The constants come in three shapes. Some end in "/" so that an id can be appended.
 * Some contain a literal placeholder such as {id} that must be replaced before the request is
 * sent. Some already carry a query string. Several different names hold the same URL, so editing
 * one leaves the others unchanged. Most point at rest.service.example, one at mapi.service.example
 * and one at api.service.example, and two are paths with no host.
 */
package cn.ixnenia.Redesign.retrofit;

import com.android.networkengine.sqbj.base.BaseUrlManager;

/**
 * Because URLManager extends BaseUrlManager, any constants declared there can also be reached
 * through URLManager. A field declared here with the same name would hide the inherited one for
 * code that goes through this interface.
 */
public interface URLManager extends BaseUrlManager {

    //获取版本更新信息
    String GET_APP_RELEASE = "http://rest.service.example/tool/api/app/release";
    //获取首页模块信息
    String GET_HOMEPAGE_MODULE_INFO = "http://rest.service.example/tool/api/homepage/module/communityId/";
    //切换小区
    String PUT_SELECT_AREA_INFO = "http://rest.service.example/tool/api/community/choose/";
    //获取新闻二级页面标题
    String NEWS_LOCAL_TITLE_URL = "http://rest.service.example/tool/api/community/city-name/";
    //获取城市列表分组数据
    String GET_CITY_GROUP_DATA = "http://rest.service.example/tool/api/region/city/letter/group";
    //获取附近的社区
    String GET_COMMUNITY_BY_LOCATION = "http://mapi.service.example/api/community/region/location";
    //获取查找小区
    String GET_COMMUNITY = "http://rest.service.example/tool/api/community/search/community/ext";
    //获取省份列表
    String GET_PROVINCE = "http://rest.service.example/tool/api/region/type/PROVINCE";
    //获取地区列表
    String GET_CITY = "http://rest.service.example/tool/api/region/parent/";
    //获取小区绑定
    String GET_COMMUNITY_BIND = "http://rest.service.example/user/api/community/bind";
    //更新小区绑定
    String PUT_COMMUNITY_BIND = "http://rest.service.example/user/api/community/bind/";
    //获取小区频道模块
    String GET_CHANNEL_INFO_FOR_COMMUNITYID = "http://rest.service.example/tool/api/channel/module/community/";
    //获取小区轮播
    String GET_COMMUNITY_BANNER = "http://rest.service.example/tool/api/fragment/community/";
    //物业公司详情
    String COMPANY_VIEW = "http://rest.service.example/property/api/company/view/";
    //验证原手机号码
    String GET_HOUSEHOLDS_VERIFY_CODE_USER_AUTH_HOUSE = "http://rest.service.example/user/api/verify/code/type/USER_AUTH_HOUSE/phone/";
    //提交审核过的房间、当前用户所有的房间
    String POST_HOUSEHOLDS_PHONES = "http://rest.service.example/user/api/auth/house/households/phones";
    //发送新手机验证码
    String POST_HOUSEHOLDS_VERIFY_CODE_AUTH_HOUSE = "http://rest.service.example/user/api/auth/house/verify/code/auth/house";
    //提交验证
    String POST_HOUSE_AUTH_HOUSE_APPLY = "http://rest.service.example/user/api/auth/house/apply";
    //家庭影集添加成员
    String POST_HOUSE_FAMILY_ADD = "http://rest.service.example/user/api/family/add";
    //家庭影集查看成员信息
    String GET_USER_FAMILY_MEMBER = "http://rest.service.example/user/api/family/user/family/member/";
    //家庭影集设置默认好友
    String PUT_FAMILY_UPDATE_DEFAULT = "http://rest.service.example/user/api/family/update/default/";
    //家庭影集踢出成员
    String PUT_HOUSE_FAMILY_KICK = "http://rest.service.example/user/api/family/kick";
    //退出家庭
    String PUT_HOUSE_FAMILY_EXIT = "http://rest.service.example/user/api/family/exit";
    //家庭影集设置成员备注和关系
    String PUT_HOUSE_FAMILY_REMARK_RELATIONSHIP = "http://rest.service.example/user/api/family/remark/relationship";
    //家庭影集查看用户房间
    String GET_USER_FAMILY_HOUSE = "http://rest.service.example/user/api/family/user/house";
    //根据房间号查询绑定设备的小区信息
    String GET_DEVICE_BIND_AREA_INFO = "http://rest.service.example/tool/api/community/device/bind";
    //根据物业小区id转换小区
    String GET_COMMUNITY_CONVERT_ID = "http://rest.service.example/tool/api/community/convert/property/community/";

    //验证码
    String GET_VERIFYCODE = "http://rest.service.example/user/api/login/verifyCode";
    //登录请求
    String POST_LOGIN = "http://rest.service.example/user/api/login";
    //登出请求
    String PUT_LOGOUT = "http://rest.service.example/user/api/login/logout";
    //获取智能token
    String SMART_TOKEN = "http://rest.service.example/user/api/user/smart/token/";
    //更新或creat上传个人信息
    String POST_UPLOAD_PERSON_GUIDE = "http://rest.service.example/user/api/user/upload";
    //查询用户其他信息
    String GET_USER_OTHER_MESSAGE = "http://rest.service.example/user/api/user/other/message";
    //语音验证码
    String GET_VERIFYVoideCode = "http://rest.service.example/user/api/login/voice/verifyCode";
    // PAD申请
    String POST_REGISTER = "http://rest.service.example/authentication/api/register";
    // PAD 根据sn唯一号分配用户名密码
    String POST_CHECK = "http://rest.service.example/authentication/api/register/check/userKey";
    // KPAD，根据sn与http凭证更新sn与accessToken
    String POST_UPDATE_SECRET = "http://rest.service.example/authentication/api/register/update-secret";
    // KPAD，在分配用户名密码后，就可分配Oauth2的Token
    String POST_NOSTATUS_TOKEN = "http://rest.service.example/authentication/api/oauth/token";
    // KPAD，解绑带状态的刷新Token
    String POST_REFRESH_TOKEN = "http://rest.service.example/authentication/api/oauth/token";
    // KPAD，上传SN与状态码
    String POST_DEVICE_UPLOAD = "http://rest.service.example/authentication/api/device/upload";
    // SP，获取验证码
    String GET_VERIFY_CODE = "http://rest.service.example/authentication/api/verify-code/type/{type}/phone/";
    // SP，使用验证码登录
    String POST_LOGIN_VERIFY_CODE = "http://rest.service.example/authentication/api/oauth/token";
    // SP，账号密码登录
    String POST_LOGIN_PASSWORD = "http://rest.service.example/authentication/api/oauth/token";
    //SP 获取语音验证码
    String GET_VOICE_CODE = "http://rest.service.example/authentication/api/verify-code/voice/verifyCode";
    // SP , 获取用户信息
    String GET_USER_DETAIL_NEW = "http://rest.service.example/authentication/api/user/detail";
    // SP, 更新用户部分信息
    String PUT_USER_DETAIL = "http://rest.service.example/authentication/api/user/detail";
    // Sp, 用户退出登录
    String PUT_USER_LOGOUT = "http://rest.service.example/authentication/api/user/logout";
    //生成邀请邻居二维码
    String PUT_INVITE_NEIGHBOUR_QR = "http://rest.service.example/tool/api/qrcode/generate/";
    //pad  绑定设备
    String POST_DEVICE_ID = "http://rest.service.example/tool/api/device/upload";

    //查询签到信息
    String GET_USER_SIGNIN_INfor = "http://rest.service.example/advertising/api/sign-in/info";
    //查询签到金额
    String GET_USER_SIGNIN = "http://rest.service.example/advertising/api/sign-in";
    //活动签到
    String POST_SIGNIN = "http://rest.service.example/advertising/api/special/activity/signin";
    //活动签到详情
    String POST_SIGNIN_DETAIL = "http://rest.service.example/advertising/api/special/activity/signin/detail";
    //查询用户资产
    String GET_USER_ASSET = "http://rest.service.example/advertising/api/user/asset/detail";
    //查询未读小弹幕
    String GET_SCROLL_MESSAGE = "http://rest.service.example/advertising/api/scroll-message/query";
    //查询是否可以匿名发帖
    String GET_ISANONYMOUS = "http://rest.service.example/content/api/post/can/anonymous";
    //查询是否静默
    String GET_PERSON_IS_SILENT = "http://rest.service.example/content/api/silent/query/is-silent";
    //获取子论坛
    String GET_FORUM_TAGS = "http://rest.service.example/content/api/forum/all";

    /**
     * Push-device registration uses the tool service path device/push/upload. That is a separate
     * endpoint from POST_DEVICE_ID, which uses tool/api/device/upload.
     */
    String POST_JPUSH_DEVICE_INFO = "http://rest.service.example/tool/api/device/push/upload";

    String POST_ACCESS_CONTORL_SHARE = "";
    //论坛列表
    String GET_POST_LIST_NEW = "http://rest.service.example/content/api/post/query/CRN/new/";
    /**
     * This is the "hot" sibling of GET_POST_LIST_NEW and has the same shape: the fixed CRN segment
     * followed by a trailing slash. Appending a value such as "7" gives .../query/CRN/hot/7.
     */
    String GET_POST_LIST_HOT = "http://rest.service.example/content/api/post/query/CRN/hot/";
    /**
     * Unlike the new and hot list URLs, this one has no trailing slash. It is used as it stands,
     * with no appended segment.
     */
    String GET_POST_LIST_MY_PUBLISHED = "http://rest.service.example/content/api/post/query/my";
    //获取未读见面录条数
    String GET_UNREAD_FORUM_COUNT = "http://rest.service.example/content/api/post/query/forum/count";
    /**
     * This is the forum card list at post/query/forum. It shares its prefix with
     * GET_UNREAD_FORUM_COUNT, which only adds /count, so renaming the forum path affects both
     * constants.
     */
    String GET_FORUM_CARD_LIST = "http://rest.service.example/content/api/post/query/forum";
    //根据标签查询的见面录列表
    String GET_LABLE_FORUM_CARD_LIST = "http://rest.service.example/content/api/post/query/tag";
    /**
     * Post detail lives under content/api/post/get. There is no trailing slash, unlike
     * GET_DELETE_FORUM, so nothing is meant to be joined directly onto the end of this string.
     */
    String GET_FORUM_DETAIL = "http://rest.service.example/content/api/post/get";
    //查询某个人的点赞列表 forum
    String GET_LIKES_LIST_FORUM = "http://rest.service.example/content/api/likes/search";
    //点赞
    String POST_LIKE = "http://rest.service.example/content/api/likes/like";
    //取消点赞
    String POST_UNLIKE = "http://rest.service.example/content/api/likes/unlike";
    //上传图片到tool
    String POST_ADD_PIC = "http://rest.service.example/tool/api/oss/uploadObject?objectType=CONTENT&usageType=POST";
    /**
     * This constant uses the same upload endpoint as POST_ADD_PIC, but its fixed query selects
     * objectType=USER and usageType=USER_AUTH. The two differ only in those query values.
     */
    String POST_ADD_PIC_AUTHEN = "http://rest.service.example/tool/api/oss/uploadObject?objectType=USER&usageType=USER_AUTH";
    /**
     * This is the avatar variant of the shared uploadObject endpoint, with objectType=USER and
     * usageType=USER_AVATAR. Any extra parameter must be added with "&", because the string
     * already contains "?".
     */
    String POST_USER_PIC = "http://rest.service.example/tool/api/oss/uploadObject?objectType=USER&usageType=USER_AVATAR";
    /**
     * This is the bare uploadObject URL with no query string. Any objectType or usageType must be
     * supplied by the caller, starting with "?".
     */
    String POST_UPLODE_PIC = "http://rest.service.example/tool/api/oss/uploadObject";
    //创建见面录
    String POST_ADD_FORUM = "http://rest.service.example/content/api/post/create";
    //删除见面录
    String GET_DELETE_FORUM = "http://rest.service.example/content/api/post/delete/";
    //见面录添加评论
    String POST_ADD_COMMENT_FORUM = "http://rest.service.example/content/api/comment/add/comment";
    //见面录添加回复
    String POST_ADD_REPLY_FORUM = "http://rest.service.example/content/api/comment/add/reply";
    //删除评论或者回复 共用
    String PUT_DELETE_COMMENT_FORUM = "http://rest.service.example/content/api/comment/delete";
    //查询评论列表 可以翻页
    String GET_COMMENT_LIST_FORUM = "http://rest.service.example/content/api/comment/query/list";
    //查询回复我的见面录
    String GET_QUERY_REPLYME_POST_LIST = "http://rest.service.example/content/api/comment/query/replyMe";
    //查询回复我的见面录数量
    String GET_QUERY_REPLYME_POST_COMMENT_AMOUNT = "http://rest.service.example/content/api/comment/query/amount";
    //资讯评论列表
    String CONTENT_NEWS_COMMENT_LIST = "http://rest.service.example/content/api/comment/query/news/list";
    /**
     * This posts a comment on a news item. It pairs with CONTENT_NEWS_COMMENT_LIST above, which
     * reads the comments back from the comment/query/news path.
     */
    String CONTENT_ADD_NEWS_COMMENT = "http://rest.service.example/content/api/comment/add/news/comment";
    /**
     * This likes a single comment. It differs from POST_LIKE, which targets likes/like for posts,
     * and CONTENT_LIKES_COMMENTUNLIKE reverses it.
     */
    String CONTENT_LIKES_COMMENTLIKE = "http://rest.service.example/content/api/likes/commentLike";
    /**
     * This removes a like made through CONTENT_LIKES_COMMENTLIKE. Both use the content/api/likes
     * prefix.
     */
    String CONTENT_LIKES_COMMENTUNLIKE = "http://rest.service.example/content/api/likes/commentUnlike";
    /**
     * The trailing slash means an id is appended. For example, "99" gives .../news/view/limit/99.
     */
    String GET_NEWS_VIEW_LIMIT = "http://rest.service.example/content/api/news/view/limit/";

    //工单首页权限查询
    String GET_WORKORDER_ADMIN_INFOR = "http://rest.service.example/workorder/api/manager/custom-list";
    //项目首页列表
    String GET_WORKORDER_CUSTOM_LIST = "http://rest.service.example/commonData/api/projects/custom-list";

    /**
     * This is the user's work-order list under business-order/custom-list. It is a different
     * resource from GET_WORKORDER_ADMIN_INFOR, which uses manager/custom-list on the same service.
     */
    String GET_WORKORDER_LIST = "http://rest.service.example/workorder/api/business-order/custom-list";

    /**
     * The score list uses the manager path of the workorder service, as PUT_WORKORDER_SCORE does
     * when a score is submitted.
     */
    String GET_WORKORDER_SCORE_LIST = "http://rest.service.example/workorder/api/manager/custom-score-list";

    /**
     * This fetches every business type at business-type/custom-group-all. It is the type source
     * that sits beside the sample lookup in GET_WORKORDER_TYPE_CONTENT_SAMPLE.
     */
    String GET_WORKORDER_CUSTOM_TYPE = "http://rest.service.example/workorder/api/business-type/custom-group-all";

    /**
     * This creates a work order through business-order/custom-create. The same business-order
     * prefix is shared by the detail, return-visit and close endpoints.
     */
    String POST_WORKORDER_CREAT = "http://rest.service.example/workorder/api/business-order/custom-create";

    /**
     * This reads work-order settings from settings/custom-detail. There is no trailing slash, so
     * nothing is appended to it.
     */
    String GET_WORKORDER_CUSTOM_TIME = "http://rest.service.example/workorder/api/settings/custom-detail";

    /**
     * This ends in a slash, so the order id is appended. For example, "15" gives
     * .../business-order/custom-detail/15.
     */
    String GET_WORKORDER_CUSTOM_DETAIL = "http://rest.service.example/workorder/api/business-order/custom-detail/";

    /**
     * This submits a score under manager/score. It is the write counterpart of
     * GET_WORKORDER_SCORE_LIST.
     */
    String PUT_WORKORDER_SCORE = "http://rest.service.example/workorder/api/manager/score";

    /**
     * This records a return visit on a business order. It uses the custom- prefix, like the
     * create, detail and close endpoints.
     */
    String PUT_WORKORDER_RETURN_VISIT = "http://rest.service.example/workorder/api/business-order/custom-return-visit";

    /**
     * This closes a business order. It shares the business-order path with
     * GET_WORKORDER_CUSTOM_DETAIL and PUT_WORKORDER_RETURN_VISIT.
     */
    String PUT_WORKORDER_CLOSE = "http://rest.service.example/workorder/api/business-order/custom-close";

    //类型模板
    String GET_WORKORDER_TYPE_CONTENT_SAMPLE = "http://rest.service.example/workorder/api/type-content-sample/sample";

    //查询剩余梦想金&七天的历史&提现
    String GET_PROFIT_QUERY = "http://rest.service.example/advertising/api/deposit/profit/query";
    /**
     * This is the v1 version of GET_PROFIT_QUERY. The only change is the v1 segment inserted after
     * api/.
     */
    String GET_NEW_PROFIT_QUERY = "http://rest.service.example/advertising/api/v1/deposit/profit/query";
    /**
     * This is the deposit flow query without a version segment. GET_DEPOSIT_FLOW_NEW below is the
     * v1 endpoint, at flow-list.
     */
    String GET_DEPOSIT_FLOW = "http://rest.service.example/advertising/api/deposit/flow/query";
    /**
     * This is the v1 deposit flow endpoint. Its final segment is flow-list rather than flow/query.
     */
    String GET_DEPOSIT_FLOW_NEW = "http://rest.service.example/advertising/api/v1/deposit/flow-list";
    /**
     * This is the v1 withdraw-cash endpoint. It has a trailing slash, so a value is appended. For
     * example, "200" gives .../withdraw-cash/200.
     */
    String WITHDRAW_CASH = "http://rest.service.example/advertising/api/v1/deposit/withdraw-cash/";

    //我关注的房间列表
    String GET_MY_HOUSE_LIST = "http://rest.service.example/business/api/house-info/home/list";
    //房间详情
    String GET_HOUSE_DETAIL = "http://rest.service.example/business/api/house-info/detail/{houseId}";
    //查询物业
    String GET_HOUSE_PROPERTY = "http://rest.service.example/business/api/house-info/house/property";
    //查询大公，小区信息
    String GET_HOUSE_LIST = "http://rest.service.example/business/api/house-info/list";
    //获取栋/单元/层部分信息
    String GET_OLD_AREA_DETAIL = "http://rest.service.example/property/api/area/detail/";
    //获取推荐的关注房间列表
    String GET_HOUSE_RECOMMEND = "http://rest.service.example/business/api/house-info/recommend";
    //查询栋层组
    String GET_PROPERTY_GROUP_FLOOR = "http://rest.service.example/tool/api/property/group/floor/edition/";
    //查询栋的单元
    String GET_PROPERTY_GROUP_UNIT = "http://rest.service.example/tool/api/property/group/unit/edition/";
    //查询栋组
    String GET_PROPERTY_GROUP_COMMUNITY = "http://rest.service.example/tool/api/property/group/community/";
    //查询某城市小区列表
    String GET_FIND_CIRCUM_AREA = "http://rest.service.example/tool/api/community/location";
    //向物业保存房间申请
    String POST_HOUSE_SAVE = "http://rest.service.example/business/api/house-info/save";
    // 我要进驻
    String POST_HOUSE_INCREASE = "http://rest.service.example/business/api/house-info/advice/increase/";
    // 根据社区名称查询社区信息
    String GET_QUERY_COMMUNITY_INFO = "http://rest.service.example/tool/api/community/search/by/name";

    String POST_HOUSELIS_NEW = "";

    //当前月的缴费单 custom-charge-order
    String GET_CUSTOM_CHARGE_BILL = "http://rest.service.example/bpp/api/bill/custom-charge-bill";
    //根据ID查询账单详情 bill/custom-detail
    String GET_CUSTOM_DETAIL = "http://rest.service.example/bpp/api/order/custom-detail/{id}";
    //根据订单ID查询订单进度信息 order/custom-order-flow/
    String GET_CUSTOM_ORDER_FLOW = "http://rest.service.example/bpp/api/order/custom-order-flow/{orderId}";
    //根据账单Id查询明细列表 custom-charge-order-detail-list
    String GET_CUSTOM_CHARGE_ORDER_DETAIL_LIST = "http://rest.service.example/bpp/api/order/custom-charge-order-detail-list/{orderId}";
    //查询未缴费的订单 order/unpay-order
    String GET_FEE_UNPAY_ORDER = "http://rest.service.example/bpp/api/order/unpay-order";

    /**
     * This is the same bpp order/custom-detail resource as GET_CUSTOM_DETAIL, but it ends in "/"
     * instead of the literal {id}. An id is appended directly; for example, "8" gives
     * .../custom-detail/8.
     */
    String GET_FEE_CUSTOM_DETAIL = "http://rest.service.example/bpp/api/order/custom-detail/";
    //判断订单状态 pay/custom-query-pay-order
    String GET_FEE_QUERY_PAY_ORDER = "http://rest.service.example/bpp/api/pay/custom-query-pay-order";
    /**
     * This holds exactly the same URL as GET_FEE_QUERY_PAY_ORDER, so both names reach one
     * endpoint. Editing one does not update the other.
     */
    String GET_QUERY_PAY = "http://rest.service.example/bpp/api/pay/custom-query-pay-order";
    //查询支付类型

    String GET_SELECT_PAY_TYPE = "http://rest.service.example/bpp/api/pay/custom-type";
    //查询某个小区的房间费用 custom-fee
    String GET_CUSTOM_FEE = "http://rest.service.example/bpp/api/fee/custom-fee";
    //查询某个小区的预存参数 pre-storage/query
    String GET_PRESTOE_LIST = "http://rest.service.example/bpp/api/pre-storage/query";
    //预存费用的pay
    String POST_FEE_PRESTOE = "http://rest.service.example/bpp/api/pre-storage/pay";
    //查询未支付的单子 custom-unpay-charge-order
    String GET_CHARGE_UNPAY_ORDER_LIST = "http://rest.service.example/bpp/api/order/custom-unpay-charge-order";
    //创建订单 order/custom-create-bill-order
    String POST_CREAT_BILL_ORDER = "http://rest.service.example/bpp/api/order/custom-create-bill-order";
    //取消订单 order/custom-cancel-charge-order/
    String PUT_CANCLE_CHARGE_ORDER = "http://rest.service.example/bpp/api/order/custom-cancel-charge-order/{id}";
    //取消帐单 pay/cancel-bill
    String PUT_CANCLE_BILL = "http://rest.service.example/bpp/api/pay/cancel-bill";
    // 取消支付 custom-cancel-pay 收银
    String PUT_CANCLE_PAY = "http://rest.service.example/bpp/api/pay/custom-cancel-pay";
    //取消费用的pay
    String PUT_FEE_CANCLE_PAY = "http://rest.service.example/bpp/api/pay/custom-cancel-pay";
    // 支付账单 order/custom-pay-charge-order
    String GET_CUSTOM_PAY_CHARGE_ORDER = "http://rest.service.example/bpp/api/order/custom-pay-charge-order";
    /**
     * The string already carries the applicationKey query name with no value. Any further
     * parameter must be joined with "&", not "?".
     */
    String POST_APP_PAY = "http://rest.service.example/bpp/api/pay/app-pay?applicationKey";
    // 收银支付
    String POST_PAY_TYPE = "http://rest.service.example/bpp/api/pay/custom-type?applicationKey";
    /**
     * This uses the same app-pay path as POST_PAY_ROOM, but fixes applicationKey=tsp.
     * POST_PAY_ROOM sends applicationKey=bpp, so the two differ only in that query value.
     */
    String POST_PAY = "http://rest.service.example/bpp/api/pay/app-pay?applicationKey=tsp";
    // 房间费用支付
    String POST_PAY_ROOM = "http://rest.service.example/bpp/api/pay/app-pay?applicationKey=bpp";
    /**
     * This holds the same URL as GET_CUSTOM_PAY_CHARGE_ORDER, so both constants target
     * order/custom-pay-charge-order.
     */
    String POST_PAY_CHARGE_ORDER = "http://rest.service.example/bpp/api/order/custom-pay-charge-order";
    /**
     * This is order/custom-create-bill. It is a shorter path than POST_CREAT_BILL_ORDER, which
     * ends in custom-create-bill-order, so the two names reach different endpoints.
     */
    String POST_CREAT_BILL = "http://rest.service.example/bpp/api/order/custom-create-bill";
    //查询账单历史
    String GET_BILL_HOUSE_LIST = "http://rest.service.example/bpp/api/bill/custom-house-bill";
    // 查询我的房间
    String GET_BILL_MY_HOUSE_LIST = "http://rest.service.example/bpp/api/bill/house/my-house-list";
    // 根据订单id获取子订单
    String GET_SUB_CHARGE_ORDER = "http://rest.service.example/bpp/api/order/sub-charge-order-list";
    //区域支付二维码
    String POST_AREA_PAY_QR_CODE = "bpp/order/pay/qr_code";
    //系统通知任务完成
    String PUT_NEWBIT_TASK_Notify_Complete = "http://rest.service.example/advertising/api/user/task/system/notify/complete";

    /**
     * This is the v1 form of PUT_NEWBIT_TASK_Notify_Complete. The path is rearranged to
     * v1/user-task/complete/system-notify.
     */
    String PUT_NOTIFY_COMPLETE = "http://rest.service.example/advertising/api/v1/user-task/complete/system-notify";
    //领取任务奖励
    String PUT_NEWBIT_TASK_GET_Bonus = "http://rest.service.example/advertising/api/user/task/drew/reward/amount/";
    //统计已领取金额
    String GET_NEWBIT_TASK_MONEY_COUNT = "http://rest.service.example/advertising/api/user/task/drew/amount/statistics";
    //显示红点
    String GET_NEWBIT_TASK_RED_SHOW = "http://rest.service.example/advertising/api/user/task/user/can/drew/amount";
    //查询任务列表
    String GET_NEWBIT_TASK_LIST = "http://rest.service.example/advertising/api/user/task/group";
    //查询邀请记录
    String GET_NEWBIT_TASK_INVITE_RECORD_LIST = "http://rest.service.example/advertising/api//user/task/invite/type/";

    /**
     * This searches in-site messages under tool/api/station-letter. It shares that prefix with the
     * detail, is-all-read and batch read-status endpoints that follow.
     */
    String GET_NOTIFY_ACTION_MESSAGE_LIST = "http://rest.service.example/tool/api/station-letter/search-user-message";
    //站内信详情
    String GET_MESSAGE_DETAIL = "http://rest.service.example/tool/api/station-letter/query/detail/";
    //站内信是否全部已读
    String GET_MESSAGE_IS_ALL_READ = "http://rest.service.example/tool/api/station-letter/is-all-read/";
    //站内信批量设为已读
    String PUT_MESSAGE_ALL_READ = "http://rest.service.example/tool/api/station-letter/batch-update-read-status";
    //    查询公告列表
    String NOTICE_LIST = "http://rest.service.example/property/api/notice/list";
    //    公告详情
    String NOTICE_DETAIL = "http://rest.service.example/property/api/notice/view/";
    //    未读公告个数
    String NOTICE_UNREAD = "http://rest.service.example/property/api/notice/unread/count/";
    //    邻居卡片列表
    String POST_NIGHBOR_CARD = "http://rest.service.example/advertising/api/advert/collect/card/neighbor/list";
    //    邻居动态
    String NIGHBOR_DYNAMIC = "http://rest.service.example/advertising/api/advert/collect/card/neighbor/dynamic";
    //    用户卡片详情
    String POST_CARD_DETAIL = "http://rest.service.example/advertising/api/advert/collect/card/user/detail";
    //    索要卡片
    String POST_BEG_CARD = "http://rest.service.example/advertising/api/advert/collect/card/beg/card";
    //    打开红包
    String POST_OPEN_REDPACKAGE = "http://rest.service.example/advertising/api/advert/redPacket/open/";
    /**
     * This is the v1 advert-prize open endpoint and sits beside the older redPacket/open URL. Both
     * end in "/", so an id is appended to either.
     */
    String POST_OPEN_REDPAKAGE = "http://rest.service.example/advertising/api/v1/advert-prize/open/";
    //领取最佳红包
    String GET_BEST_REDPACKAGE = "http://rest.service.example/advertising/api/v1/advert-prize/best/";
    /**
     * This is the non-v1 best-packet URL under advert/redPacket, with a trailing slash for an
     * appended id. GET_BEST_REDPACKAGE is the v1 advert-prize/best endpoint.
     */
    String REDPAKAGE_BEST = "http://rest.service.example/advertising/api/advert/redPacket/best/redPacket/";
    //    历史领取记录
    String GET_REDPACKAGE_HISTORY = "http://rest.service.example/advertising/api/v1/advert-prize/advert/list/";
    //    历史领取记录
    String POST_REDPAKAGE_HISTORY = "http://rest.service.example/advertising/api/advert/redPacket/findAll/redPacket/";
    //抽卡
    String POST_FIND_DRAWCARD = "http://rest.service.example/advertising/api/advert/prize/draw/card";
    /**
     * This is the v1 draw-card endpoint. The older POST_FIND_DRAWCARD above uses
     * advert/prize/draw/card.
     */
    String POST_DRAW_CARD = "http://rest.service.example/advertising/api/v1/advert-prize/draw-card";
    //朋友的卡片
    String POST_PERSONCARD_FRIENDS = "http://rest.service.example/advertising/api/advert/collect/card/friends/list";
    //查询我的红包
    String GET_MY_REDPACKAGE = "http://rest.service.example/advertising/api/advert/redPacket/findMyRedPacket";
    /**
     * This is the v1 my/list endpoint for prizes. GET_MY_REDPACKAGE above is the non-versioned
     * redPacket lookup.
     */
    String GET_MY_REDPACKAGE_LIST = "http://rest.service.example/advertising/api/v1/advert-prize/my/list";
    //触发红包
    String POST_TRIGGER_REDPACKAGE = "http://rest.service.example/advertising/api/v1/advert-prize/trigger";
    //未读红包数量
    String GET_UNREAD_REDPACKET = "http://rest.service.example/advertising/api/advert/redPacket/my/count";
    //    批量上传开门记录
    String PUT_BATCH_UPLOAD_OPEN_RECORD = "http://rest.service.example/user/api/entrance/batch/upload/open/record";
    //    上传单条开门记录
    String PUT_SINGLE_UPLOAD_OPEN_RECORD = "http://rest.service.example/user/api/entrance/single/upload/open/record";
    //    授权远程开门
    String GET_REGION_REMOTE_OPENDOOR = "http://rest.service.example/iotcommon/api/guard/empower/region/remoteOpenDoor";
    //    查询我的授权
    String GET_REGION_LIST_NEW = "http://rest.service.example/iotcommon/api/guard/empower/region/list/all";
    //    门禁列表
    String GET_ENTRANCE_LIST_NEW = "http://rest.service.example/user/api/v1/entrance/list";
    //    远程开门
    String PUT_ENTRANCE_REMOTE_OPEN_DOOR = "http://rest.service.example/user/api/entrance/remote/open/community/";
    //    人脸信息
    String POST_FACE = "http://rest.service.example/acs/api/face-user/create";
    /**
     * This reads the current user's face record from acs/api/face-user/current. POST_FACE creates
     * it on the same face-user path.
     */
    String GET_FACE_USER = "http://rest.service.example/acs/api/face-user/current";
    //    新手任务
    String PUT_GROUP_TASK = "http://rest.service.example/advertising/api/v1/user-task/group";
    //    领取任务奖励
    String PUT_TASK_GETAWARD = "http://rest.service.example/advertising/api/v1/user-task/draw-bonus/";

    //公告
    String GET_ANNOUNCEMENT_TOP_FIVE = "http://rest.service.example/commonData/api/cms/top-five/";
    /**
     * Like GET_ANNOUNCEMENT_TOP_FIVE, this cms list URL ends with a slash, so a value is appended.
     * For example, "3" gives .../cms/custom-list/3.
     */
    String GET_ANNOUNCEMENT_LIST = "http://rest.service.example/commonData/api/cms/custom-list/";
    /**
     * This is the announcement detail view. An id is appended after the trailing slash.
     */
    String GET_ANNOUNCEMENT_DETAIL = "http://rest.service.example/commonData/api/cms/custom-view/";
    /**
     * This likes an announcement. The target value is appended after the trailing slash, as with
     * the other cms constants.
     */
    String PUT_ANNOUNCEMENT_LIKE = "http://rest.service.example/commonData/api/cms/like/";
    /**
     * This fetches announcement labels. A value is appended after cms/labels/.
     */
    String GET_ANNOUNCEMENT_LABELS = "http://rest.service.example/commonData/api/cms/labels/";

    /**
     * This is under the business service's store path. It ends in "/", so a value is appended to
     * form the last segment.
     */
    String GET_CURRENT_SHOP_CODE = "http://rest.service.example/business/api/store/current-scope/";

    /**
     * This binds a WeChat account through the user service. There is no trailing slash, so the URL
     * is used as it stands.
     */
    String BIND_WXCHART = "http://rest.service.example/user/api/user-bind-wechat/app-bind-wechat";

    //更新分享渠道
    String POST_SHARE_RESULT = "http://rest.service.example/user/api/mkt/update/channel";

    /**
     * This fetches the share configuration from user/api/mkt. POST_SHARE_RESULT on the same mkt
     * path records the share channel.
     */
    String POST_SHARE = "http://rest.service.example/user/api/mkt/share/config";

    /**
     * This sits under user/api/bonus/drew/. A value is appended after the trailing slash.
     */
    String PUT_BIGBAG = "http://rest.service.example/user/api/bonus/drew/";

    //获取金豆流水
    String GET_GOLDBEAN_FLOW = "http://rest.service.example/advertising/api/gold-bean/flow/query";
    //金豆兑换现金
    String POST_GOLDBEAN_TOCASH = "http://rest.service.example/advertising/api/gold-bean/to-cash/";
    //邀请奖励进度
    String GET_REWARD_PROGRESS_QUERY = "http://rest.service.example/advertising/api/master-enlighten/invitation-reward-progress/query";
    //查询金豆收益
    String GET_GOLDBEAN_QUERY = "http://rest.service.example/advertising/api/gold-bean/profit/query";
    //唤醒按钮
    String PUT_WAKE = "http://rest.service.example/advertising/api/master-enlighten/wake";
    /**
     * This is the SMS step that goes with PUT_WAKE. Both use the advertising master-enlighten
     * path.
     */
    String PUT_WAKED_SMS = "http://rest.service.example/advertising/api/master-enlighten/wake-send-sms";
    /**
     * This claims the bonus after a successful wake. It shares the master-enlighten path with
     * PUT_WAKE and PUT_WAKED_SMS.
     */
    String PUT_WAKED_SUCCESS = "http://rest.service.example/advertising/api//master-enlighten/waked-success/draw-bonus";

    /**
     * Unlike the rest of the file, this uses the api.service.example host and a mapi/push path
     * ending in .do.
     */
    String POST_PRESS_NOTIFY_COUNT = "http://api.service.example/mapi/push/message/click/add.do";

    //收益排行榜页面
    String RANK_URL = "/public/src/modules/rankList/incomeRanklist.html";

    /**
     * This gains a prize under advert/prize/collect/card. It shares that path with GUAFEN_DETAIL
     * below.
     */
    String GUAFEN_AWARD = "http://rest.service.example/advertising/api/advert/prize/collect/card/gain/prize";

    /**
     * This gives collect-card prize details. The path is the same as GUAFEN_AWARD apart from the
     * final detail segment.
     */
    String GUAFEN_DETAIL = "http://rest.service.example/advertising/api/advert/prize/collect/card/detail";

    /**
     * This lists prizes at advert/prize/list. It is a separate path from the
     * advert-prize/advert/list history used by GET_REDPACKAGE_HISTORY.
     */
    String GUAFEN_AWARD_HISTORY = "http://rest.service.example/advertising/api/advert/prize/list";

    /**
     * This checks a community under the collect-card path. The community value is appended after
     * the trailing slash.
     */
    String CHECK_COMMUNITY = "http://rest.service.example/advertising/api/advert/collect/card/check/community/";

    /**
     * This lists the user's own cards. It is a separate endpoint from the friends and faxian lists
     * on the same collect/card path.
     */
    String GET_COLLECT_LIST = "http://rest.service.example/advertising/api/advert/collect/card/my/list";

    /**
     * This v1 collect-card endpoint ends in "/", so an id is appended. For example, "21" gives
     * .../ignore-comment/21.
     */
    String IGNORE_COMMENT = "http://rest.service.example/advertising/api/v1/collect-card/ignore-comment/";

    /**
     * This is the non-versioned steal-card URL. STEAL_CARD_NEW below is the v1 endpoint at
     * collect-card/steal-card.
     */
    String STEAL_CARD = "http://rest.service.example/advertising/api/advert/collect/card/steal/card";

    /**
     * This adds a message segment to the STEAL_CARD path. Changing the steal/card path means
     * updating both constants.
     */
    String STEAL_CARD_MESSAGE = "http://rest.service.example/advertising/api/advert/collect/card/steal/card/message";

    /**
     * This is the v1 steal-card endpoint. It lives under v1/collect-card, not under
     * advert/collect/card.
     */
    String STEAL_CARD_NEW = "http://rest.service.example/advertising/api/v1/collect-card/steal-card";

    //发现页卡片列表
    String GET_FINDPAGE_MYLIST = "http://rest.service.example/advertising/api/advert/collect/card/faxian/list";

    /**
     * This searches extension content on the content service. The topic list, detail and attention
     * constants below share the content/api/extension prefix.
     */
    String GET_SQUARE_QUERY_LIST = "http://rest.service.example/content/api/extension/search";

    /**
     * 查询热榜原创内容
     */
    String GET_SQUARE_QUERY_TOPIC_LIST = "http://rest.service.example/content/api/extension/query/multiple/list";
    /**
     * 查询话题详情
     */
    String GET_SQUARE_QUERY_TOPIC_DETAIL = "http://rest.service.example/content/api/extension/query/detail/";
    /**
     * 热门Native信息流内容（问号详情）
     */
    String GET_SQUARE_FORUM_DETAIL = "http://rest.service.example/content/api/extension/query/pushed/detail/";
    /**
     * 查询关注话题
     */
    String GET_SQUARE_QUERY_TOPIC_ATTENTION = "http://rest.service.example/content/api/extension/query/attention";
    /**
     * 更新关注状态
     */
    String GET_SQUARE_QUERY_UPDATE_ATTENTION_STATUS = "http://rest.service.example/content/api/extension/update/attention/status";
}
