/*
 * Holds string keys for SPCache: server endpoint URLs, the user role and the ids of the current
 * user. It also holds, in MsgTag, tags for MessageManager broadcasts. The URL constants are key
 * names, not addresses, and the real URL is whatever SPCache holds under that name. getMeId reads
 * the stored role and chooses which stored id the chat uses as the current user.
 */
package com.soltelor.ljy.chat.common;

import android.content.Context;

import cn.ixnenia.cachelib.SPCache;

public class IMKey {

    // 用户角色 B/C/U (商户、采购商、普通用户)
    public static final String USER_ROLE = "USER_ROLE";
    /**
     * These are the values stored under USER_ROLE. Only USER_ROLE_B changes the result of getMeId.
     */
    public static final String USER_ROLE_B = "B";
    public static final String USER_ROLE_C = "C";
    public static final String USER_ROLE_U = "U";
    public static final String USER_ROLE_P = "P";
    public static final String USER_ROLE_R = "R";
    /**
     * This role is stored as "C0", not as "S", so code comparing roles should use the constant.
     */
    public static final String USER_ROLE_S = "C0";
    //=========================================================富文本替换key================================================
    public static final String QUERY_ICON_LIST_URL = "QUERY_ICON_LIST_URL"; // 获取活动列表模块信息

    public static final String CASHIER_NO_URL = "CASHIER_NO_URL"; // 获取订单号
    //=========================================================聊天平台api================================================

    // 发送IM消息 接口
    public static final String SEND_IMMESSAGE_URL = "SEND_IMMESSAGE_URL";
    /**
     * One URL serves both delivery receipts and read marks, and which list the request fills tells
     * them apart.
     */
    public static final String SIGN_IMMESSAGE_URL = "SIGN_IMMESSAGE_URL"; // 回执
    /**
     * processIMMsg reads its URL under this key and posts one message id to it.
     */
    public static final String PROCESS_IMMESSAGE_URL = "PROCESS_IMMESSAGE_URL"; // 确认拉去消息成功
    public static final String PULL_IMMESSAGE_URL = "PULL_IMMESSAGE_URL"; // 拉去IM消息
    /**
     * historyIMMsg reads its URL here. It is a separate key from HISTORY_MESSAGE_URL below.
     */
    public static final String HISTORY_IMMESSAGE_URL = "HISTORY_IMMESSAGE_URL"; // 消息历史
    public static final String GIGOLD_ORDER_URL = "GIGOLD_ORDER_URL"; // 订单验证
    public static final String NEARBY_ORDER_CREATE_URL = "NEARBY_ORDER_CREATE_URL";//创建订单
    /**
     * Every updateFile overload reads the upload URL here and passes it to UploadUtil.upLoad.
     */
    public static final String  UPLOAD_RESOURCE_URL= "UPLOAD_RESOURCE_URL"; // 图片上传

    /**
     * getMeId returns the value under this key for a role "B" user.
     */
    public final static String MC_ID="MC_ID";//商户mcId
    /**
     * getMeId returns the value under this key for every role other than "B".
     */
    public final static String USER_ID="USER_ID";//用户userId

    public static final String  MERCHANTS_WELCOME_INFO_URL= "MERCHANTS_WELCOME_INFO_URL"; // 商户欢迎语
    public static final String  MERCHANTS_ADDRESS_URL= "MERCHANTS_ADDRESS_URL"; // 商户地址列表
    public static final String  HISTORY_MESSAGE_URL= "HISTORY_MESSAGE_URL"; // 历史消息
    //=========================================减库存流程key================================================
    public static final String BUYER_PICKUP_GOODS_URL = "BUYER_PICKUP_GOODS_URL";
    public static final String BUYER_RECEIVE_GOODS_URL = "BUYER_RECEIVE_GOODS_URL";
    public static final String SELLER_AGREE_REFUND_URL = "SELLER_AGREE_REFUND_URL";


    //===========================================支付key=====================================================
    public static final String CHECK_PAY_PWD_EXIST_URL= "CHECK_PAY_PWD_EXIST_URL"; // 检查是否设置支付密码
    public static final String CHECK_PAY_PWD_URL = "CHECK_PAY_PWD_URL"; // 检查支付密码
    public static final String PAY_ADDRESS_URL= "PAY_ADDRESS_URL"; // 远程地址Key
    public static final String PAY_BLANCE_URL= "PAY_BLANCE_URL"; // 余额使用key
    public static final String PAY_CHANNEL_URL= "PAY_CHANNEL_URL"; // 第三方支付
    public static final String SUBMIT_PAY_URL= "SUBMIT_PAY_URL"; // 远程地址Key

    public static final String SELLER_DELIVERY_URL = "SELLER_DELIVERY_URL"; //发货

    public static final String ADD_BLACK_LIST_URL = "ADD_BLACK_LIST_URL"; //拉黑用户

    /**
     * 从本地获取 聊天使用的Id 如果 是 商户的话取 mcId 其他角色取 userId
     */
    public static String getMeId(Context context) {

        // The role comparison ignores case, so "B" and "b" both give the MC_ID value, while "C0",
        // "U" or "P" give USER_ID. A null stored role would throw at equalsIgnoreCase.
        String type= SPCache.manager(context).get(IMKey.USER_ROLE);
        if(type.equalsIgnoreCase(IMKey.USER_ROLE_B)) {
            return SPCache.manager(context).get(IMKey.MC_ID);
        } else {
            return SPCache.manager(context).get(IMKey.USER_ID);
        }

    }


    /**
     * 消息接受类标签
     */
    public static class MsgTag {

        /**
         * These tags name MessageManager broadcasts. Sender and receiver must use the same string
         * value.
         */
        public static final String PUSH_EDIT_ADDRESS = "PUSH_EDIT_ADDRESS"; //编辑地址
        public static final String PUSH_CHECK_GOODS = "PUSH_CHECK_GOODS"; //跳转到选购商品页面
        public static final String PUSH_IM = "PUSH_IM"; // 接受到IM消息
        public static final String PULL_IMMSG = "PULL_IMMSG"; // 拉去IM消息
        public static final String PUSH_EXPRESS_MSG = "PUSH_EXPRESS_MSG"; // 标识有运单消息
        public static final String PUSH_FRIEND_MSG = "PUSH_FRIEND_MSG"; // 拉去到好友邀请消息
        public static final String PUSH_IMPAY_AUTHORIZE_AREA = "PUSH_IMPAY_AUTHORIZE_AREA";//IM跳转权限设置
        public static final String PULL_IMMSG_STATUS = "PULL_IMMSG_STATUS"; // 通知拉去消息，状态返回值
        /**
         * HttpIMApiUtil broadcasts this tag with an IMNearMsg payload when a new message is first
         * stored and when a resend succeeds.
         */
        public static final String PUSH_NEAR_IM = "PUSH_NEAR_IM"; // 标识有一条 待发消息
        public static final String PUSH_IMPAY_WEIXIN = "PUSH_IMPAY_WEIXIN";//请求微信支付
        public static final String PUSH_IMPAY_WEIXIN_RESULT = "PUSH_IMPAY_WEIXIN_RESULT";//微信支付结果
        public static final String PUSH_IMPAY_ZHONGXIN = "PUSH_IMPAY_ZHONGXIN";//请求众信支付
        public static final String PUSH_IMPAY_ZHONGXIN_RESULT = "PUSH_IMPAY_ZHONGXIN_RESULT";//众信支付结果
        public static final String PUSH_IMPAY_UNIONPAY = "PUSH_IMPAY_UNIONPAY";//请求银联支付
        public static final String PUSH_IMPAY_UNIONPAY_RESULT = "PUSH_IMPAY_UNIONPAY_RESULT";//银联支付结果
        public static final String PUSH_IMPAY_SET_PAY_PWD = "PUSH_IMPAY_SET_PAY_PWD";//设置支付密码结果
        public static final String PUSH_IMPAY_RESULT = "PUSH_IMPAY_RESULT";//支付完成后的结果处理
        public static final String PUSH_IMAPY_COMMUNITY_ACTIVITY_DETAIL = "PUSH_IMAPY_COMMUNITY_ACTIVITY_DETAIL";//社区活动、活动详情
        public static final String PUSH_IMPAY_COMMON_RESULT = "PUSH_IMPAY_COMMON_RESULT";

        public static final String PUSH_IMPAY_UNREAD_COUNT = "PUSH_IMPAY_UNREAD_COUNT";//未读消息数量

        public static final String PUSH_ADD_ADDRESS = "PUSH_ADD_ADDRESS";//可添加地址
        public static final String PUSH_COUPONS = "PUSH_COUPONS";//优惠券

        public static final String PAY = "PAY";//支付

        public static final String CARD_PAY = "CARD_PAY";//绑卡交易

        public static final String PUSH_IMPAY_REFUSE_REFUND_SUCCESS = "PUSH_IMPAY_REFUSE_REFUND_SUCCESS";
        public static final String PUSH_IMPAY_REFUSE_REFUND = "PUSH_IMPAY_REFUSE_REFUND";
        public static final String PUSH_IMPAY_AST_DELIVERY = "PUSH_IMPAY_AST_DELIVERY";//确认发货

        /**
         * The field name leaves out "AST" but its value keeps it, so receivers matching the raw
         * string must use "PUSH_IMPAY_AST_DELIVERY_SUCCESS".
         */
        public final static String PUSH_IMPAY_DELIVERY_SUCCESS = "PUSH_IMPAY_AST_DELIVERY_SUCCESS";//确认发货

        public static final String SHARE_ORDER = "SHARE_ORDER";
        public static final String ADD_CARD = "ADD_CARD";

        public static final String PUSH_IMPAY_COMMENT = "PUSH_IMPAY_COMMENT";//评论跳转

        public static final String CHAT_GOTO_AUTHEN = "CHAT_GOTO_AUTHEN";//用于跳转

        public static final String CHAT_COMMNET_SUCCESS = "CHAT_COMMNET_SUCCESS";//富文本评论成功通知

        public static final String CHAT_ICON_GOTOACTIVITY = "CHAT_ICON_GOTOACTIVITY";//用于模块跳转页面

        public static final String CHAT_ORDER_GOTO_ORDERDETAIL = "CHAT_ORDER_GOTO_ORDERDETAIL";//用于模块跳转页面

        // 新增商户地址
        public static final String ADD_MERCHANTS_ADDRESS = "ADD_MERCHANTS_ADDRESS";
    }
}
