/*
 * String tags that name the app's multi-step flows, such as SMS code entry, area and floor
 * selection, payment, top-up, transfer, card binding, QR code ordering, owner certification and
 * binding an area after login. Every value here is distinct, so a tag identifies exactly one flow.
 */
package cn.ixnenia.Redesign.Function.Common;

/**
 * Two constants both describe adding a card, FLOW_TAG_KJ_ADDCARD and FlOW_TAG_FINANCING_ADDCARD,
 * and they hold different values. The mixed FLOW_ and FlOW_ prefixes are part of the names and
 * must be used as spelled.
 */
public class FlowTag {
    //系统短信设置验证码flow标识
    public static final String FLOW_TAG_SMSCODE="smsCodeFlow";

    //区域列表的flow标识
    public static final String FLOW_TAG_SELECT_AREA="selAreaFlow";
    //楼层信息的flow标识
    public static final String FLOW_TAG_SELECT_FLOOR="selFloorFlow";
    //支付的flow标识
    public static final String FLOW_TAG_PAY="payFlow";
    //充值输密码的flow标识
    public static final String FLOW_TAG_TOPUP="topupFlow";
    //转账的flow标识
    public static final String FLOW_TAG_TRANSFER="transferFlow";
    //添加卡的flow标识
    public static final String FLOW_TAG_KJ_ADDCARD="kjAddCard";
    //删除卡的flow标识
    public static final String FLOW_TAG_KJ_DELETECARD="kjDeleteCard";
    //JQY转入的flow标识
    public static final String FlOW_TAG_FINANCING_TURNIN="jqyTurnIn";
    //JQY转出的flow标识
    public static final String FlOW_TAG_FINANCING_TURNOUT="jqyTurnOut";
    //免密支付的flow标识
    public static final String FlOW_TAG_FREEPWD_PAY="freepwd";
    //设置密码的flow标识
    public static final String FlOW_TAG_FINANCING_SETPWD="jqySetPwd";
    //扫码支付的flow标识
    public static final String FLOW_TAG_QRCODE_PAY="qrcodePay";
    //扫码的flow标识
    public static final String FlOW_TAG_QRCODE_ORDER="qrcodeOrder";
    //铺货扫码的flow
    public static final String FlOW_TAG_SCANNING_QRCODE_ORDER="scanningQrcodeOrder";
    //添加卡的flow标识
    public static final String FlOW_TAG_FINANCING_ADDCARD="jqyAddCard";
    //业主认证的flow标识
    public static final String FlOW_TAG_CERTIFICATION_RESIDENTS="certificationResidentsFlow";
    //生活缴费
    public static final String FlOW_TAG_LIVING_PAY="livingPay";
    //登录成功后绑定区域的flow标识
    public static final String FLOW_TAG_LOGIN_BIND_AREA="flow_tag_bind_area";

}
