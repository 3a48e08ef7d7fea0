package cn.ixnenia.Redesign.Http.Pay.flow;

import cn.ixnenia.Redesign.Dialog.PublicDialog;
import cn.ixnenia.Redesign.Http.Pay.CashierNoCfg;

/**
 *         <pre>
 *         订单流程
 *          | creatCashierNo 构建收银单号信息
 *          | buildPayDialogType 构建当前订单流程的需要展示的支付弹窗类型
 *         </pre>
 */
public interface Flow {
    /**
     * 构建收银单号信息
     */
    CashierNoCfg creatCashierNo();

    /**
     * @use 根据之前接口取得的参数构建支付弹窗信息
     */
    PublicDialog.Type buildPayDialogType();
}
