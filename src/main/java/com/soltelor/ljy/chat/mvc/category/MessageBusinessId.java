/*
 * Fixed catalogue of chat message kinds, each pairing an integer code with a Chinese display
 * label. The 28 constants use codes 0 through 27 in declaration order, with no gaps or repeats, so
 * each code as declared also equals ordinal().
 */
package com.soltelor.ljy.chat.mvc.category;

public enum MessageBusinessId {

    /**
     * 文本消息
     */
    IMText(0, "IM文本消息"),

    /**
     * 图片消息
     */
    IMPictures(1, "IM图片消息"),

    /**
     * 语音消息
     */
    IMVoice(2, "IM语音消息"),

    /**
     * 创建订单消息
     */
    IMCreateOrder(3, "IM创建订单消息"),

    /**
     * 付款完成消息
     */
    IMPaymentCompleted(4, "IM付款完成消息"),

    /**
     * 配送中消息
     */
    IMDelivering(5, "IM配送中消息"),

    /**
     * 用户自取消息
     */
    IMSelfPickup(6, "IM用户自取消息"),

    /**
     * 商品已送达消息
     */
    IMArrivals(7, "IM商品已送达消息"),

    /**
     * 发起退款消息
     */
    IMLaunchRefund(8, "IM发起退款消息"),

    /**
     * 确认退款消息
     */
    IMConfirmRefund(9, "IM确认退款消息"),

    /**
     * 拒绝退款消息
     */
    IMRefuseRefund(10, "IM拒绝退款消息"),
    /**
     * 评价
     */
    IMComment(11, "IM评价消息"),
    /**
     * 社区
     */
    IMCommunityActivity(12, "IM社区消息"),
    /**
     * 欢迎消息
     */
    IMMerchantsWelcome(13, "欢迎消息"),
    /**
     * 补全地址
     */
    IMCompletionAddress(14, "补全地址"),
    /**
     * 买家确认收货
     */
    IMBuyerConfirm(15, "IM买家确认收货消息"),

    /**
     * 红包
     */
    IMRpg(16, "IM红包消息"),

    /**
     * 提示消息
     */
    IMHint(17, "提示消息"),

    /**
     * 用户认证申请消息
     */
    IMUserIdentifyApply(18, "用户认证申请消息"),
    /**
     * 抢红包提示消息
     */
    IMRedPacketGotDesc(19, "抢红包提示"),

    /**
     * 创建第三方订单
     */
    IMCreatePartnerOrder(20, "IM创建第三方订单消息"),

    /**
     * 第三方订单付款完成
     */
    IMPartnerPaymentCompleted(21, "IM第三方订单付款完成消息"),
    /**
     * 第三方确认退款
     */
    IMPartnerConfirmRefund(22, "IM第三方确认退款消息"),
    /**
     * 纯文本
     */
    IMPushPlain(23, "纯文本"),
    /**
     * App Function
     */
    IMAppFun(24, "app功能"),
    /**
     * Link
     */
    IMLink(25, "链接"),
    /**
     * Version Up
     */
    IMVersionUp(26, "版本升级"),

    /**
     * 投放红包
     */
    RPG(27,"投放红包");

    /**
     * Integer code for the message kind; uniqueness rests only on the values written in the
     * constants above.
     */
    private int value;
    private String name;

    MessageBusinessId(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so calling this or setName changes the code or
     * label for every holder of that constant for the rest of the process.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
