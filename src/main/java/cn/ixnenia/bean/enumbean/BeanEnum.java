/*
 * Groups the enum types used by payment orders, work orders, images and public areas as nested
 * types of one class. Most are bare constant lists, so their names and declaration order are their
 * only values. Only OrderStatusType also carries a display label.
 */
package cn.ixnenia.bean.enumbean;

/**
 * 枚举类集合（付款单）
 */
public class BeanEnum {
    /**
     * 查询订单状态共型枚举变量（正序列）
     */
    public enum AreaPayDetailOrderStatueEnum {
        /**
         * Same six states as OrderStatusType in the same order, but without display labels;
         * reordering either one changes its ordinal() values.
         */
        PAID, REFUNDED, PAYING, CANCEL, CREATE, REFUNDING
    }

    /**
     * 付款单类型枚举变量
     */
    public enum AreaPayDetailOrderTypeEnum {
        ROUTINE, TEMPORARY, DEPOSIT, MULTI, SUB_ROUTINE
    }

    /**
     * 款项类型
     */
    public enum AreaPayDetailPayTypeEnum {
        /**
         * The trailing comment applies only to the last constant.
         */
        CASH, TRANSFER, CREDITCARD, WXPAY, ALIPAY, BALANCE, BACK_TRACK, BALANCE_TRACK, CASH_TRACK, TRANSFER_TRACK, CODE_WXPAY, CODE_ALIPAY, BAR_WXPAY, BAR_ALIPAY//刷卡支付
    }

    /**
     * 付款类型（收费方式）
     */
    public enum AreaPayDetailTransactionStatusEnum {
        PAY, REFUND, REFUND_TO_DEPOSIT, DEPOSIT_REFUND, DEPOSIT_PAY
    }

    /**
     * 图片用途类型
     */
    public enum usageTypeEnum {
        USER_AVATAR, USER_AUTH, RED_PACKET, COLLECT_CARD, BANNER, CHANNEL, BOOT_SCREEN, MASTER_POST, POST, REPAIR
    }

    /**
     * 对象类型
     */
    public enum objectTypeEnum {
        USER, ADVERT, FRAGMENT, CONTENT, PROPERTY
    }

    /**
     * 工单来源类型
     */
    public enum WorkOrderSourceEnum {
        WG_PC_PRO, WG_APP_PRO, WG_PC_FREE, WG_APP_FREE, WG_PC, WG_APP, SQBJ_APP
    }

    /**
     * 评分
     */
    public enum VisitEnum {
        /**
         * Declared from no score up to greatest satisfaction, so ordinal() rises with
         * satisfaction, from 0 to 5.
         */
        NotScore, VeryNotSatisfaction, NotSatisfaction, Satisfaction, RatherSatisfaction, GreatSatisfaction
    }

    /**
     * 保存跟踪图片的分类
     */
    public enum ImageTypeEnum {
        COMMIT, START, COMPLETE, SIGN_PAY_USER, SIGN_CHARGE_USER, CLOSE
    }

    /**
     * 工单状态
     */
    public enum WorkOrderEnum {
        Created, Sent, Accepting, Accepted, ReturnVisited, Closed, Reminder
    }

    /**
     * 创建工单的收费方式
     */
    public enum ChargeTypeEnum {
        Freedom, Charged, Pay
    }

    /**
     * 工单支付状态
     */
    public enum WorkOrderPayEnum {
        CREATE, PAID, REFUNDED, PAYING
    }

    /**
     * 公共区域层级
     */
    public enum PublicAreaEnum {
        /**
         * Constant names are in lower camel case, so name() returns identifiers such as floorId
         * exactly as written.
         */
        manageAreaId, floorId, unitId
    }

    /**
     * 物业费订单状态
     */
    public enum OrderStatusType {
        PAID("已支付"), REFUNDED("已退款"), PAYING("支付中"), CANCEL("取消"), CREATE("创建"), REFUNDING("退款中");

        /**
         * Display label passed in each constant's declaration; only the constructor assigns it, so
         * it never changes afterwards.
         */
        private String value;

        OrderStatusType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
