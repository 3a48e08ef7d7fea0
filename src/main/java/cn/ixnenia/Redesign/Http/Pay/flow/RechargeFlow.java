/*
 * Supplies the recharge variant of Flow: it reads cashier-number fields straight from the
 * parameter map and wraps the map, the activity and this flow in a RechargePaymentDetailType
 * dialog.
 */
package cn.ixnenia.Redesign.Http.Pay.flow;

import android.app.Activity;

import cn.ixnenia.Redesign.Dialog.Pay.RechargePaymentDetailType;
import cn.ixnenia.Redesign.Dialog.PublicDialog;
import cn.ixnenia.Redesign.Http.Pay.CashierNoCfg;

import java.util.Map;

/**
 * 充值的流程
 */
public class RechargeFlow implements Flow {
    private final Map<String, Object> params;
    private final Activity activity;

    public RechargeFlow(Map<String, Object> params, Activity mActivity) {
        this.params = params;
        this.activity = mActivity;
    }

    @Override
    public CashierNoCfg creatCashierNo() {
        CashierNoCfg cfg = new CashierNoCfg();
        // The keys tradeNo, payeeUserNo and bizEntity must all be present and non-null, because
        // toString on a missing entry throws a NullPointerException. Any value type is accepted
        // through its toString.
        cfg.tradeNo = this.params.get("tradeNo").toString();
        cfg.payeeUserNo = this.params.get("payeeUserNo").toString();
        cfg.bizEntity = this.params.get("bizEntity").toString();
        return cfg;
    }

    /**
     * @use 根据之前接口取得的参数构建支付弹窗信息
     */
    public PublicDialog.Type buildPayDialogType() {
        // 针对充值构建业务信息
        PublicDialog.Type type = new RechargePaymentDetailType(this.params, activity, this);
        return type;
    }
}
