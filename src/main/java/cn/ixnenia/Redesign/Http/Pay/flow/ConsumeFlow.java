/*
 * Supplies the consume-payment variant of Flow: it builds cashier-number settings from a shared
 * parameter map and wraps the same map, the activity and this flow in a PaymentDetailType dialog.
 */
package cn.ixnenia.Redesign.Http.Pay.flow;

import android.app.Activity;

import cn.ixnenia.Redesign.Dialog.Pay.PaymentDetailType;
import cn.ixnenia.Redesign.Dialog.PublicDialog;
import cn.ixnenia.Redesign.Http.Pay.CashierNoCfg;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;

import java.util.Map;

/**
 * 消费的流程
 */
public class ConsumeFlow implements Flow {

    private final Map<String, Object> params;
    private final Activity activity;

    public ConsumeFlow(Activity mActivity, Map<String, Object> params) {
        this.params = params;
        this.activity = mActivity;
    }

    @Override
    public CashierNoCfg creatCashierNo() {
        CashierNoCfg cfg = new CashierNoCfg();
        cfg.bizEntity = (String) this.params.get("bizEntity");
        // The params map must hold an OrderInfo under "orderInfo". If the entry is missing,
        // reading tradeNo throws a NullPointerException. If it holds another type, this cast
        // fails.
        OrderInfo orderInfo = (OrderInfo) this.params.get("orderInfo");
        cfg.tradeNo = orderInfo.tradeNo;
        cfg.payeeUserNo = "";
        return cfg;
    }

    /**
     * @use 根据之前接口取得的参数构建支付弹窗信息
     */
    public PublicDialog.Type buildPayDialogType() {
        // 针对消费构建业务信息
        PublicDialog.Type type = new PaymentDetailType(this.params, activity, this);
        return type;
    }
}
