package cn.ixnenia.Redesign.Http.Pay;

/**
 * 支付流程的步骤
 */
public enum  PayFlowEnum {
    /**
     * Declared in flow order; reordering changes ordinal() values.
     */
    PayFlowEnumPlayOrder, 	//下单
    PayFlowEnumPlayCashierNo, //生成金积支付流水号
    PayFlowEnumPlaySubmitPaySuccess, //金积支付流水号提交成功（支付成功）
    PayFlowEnumPlaySubmitPayFailure  //金积支付流水号提交失败（支付失败）
}
