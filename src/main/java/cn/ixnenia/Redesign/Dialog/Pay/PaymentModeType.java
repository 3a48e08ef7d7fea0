/*
 * Shows a chooser dialog of cashier channels built from a shared Params object and reports the row
 * the user taps. A channel tap moves the check mark to that row, passes the channel to
 * params.onItemSelectedListener and closes the dialog. A tap on a String row instead requests a
 * cashier journal number and, on success, opens KjAddCardNoActivity to bind a card. The new
 * journal number is written back into params, so any owner holding the same Params object sees it
 * afterwards.
 */
package cn.ixnenia.Redesign.Dialog.Pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.PublicDialog;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.KJBankCardManage.activity.KjAddCardNoActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.SmallChange.CashierChannelAdapter;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.CashierNoCfg;
import cn.ixnenia.Redesign.Http.Pay.HttpCashierNoRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpCashierNoRequestModel;
import cn.ixnenia.Redesign.Http.Pay.flow.Flow;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.lib.utils.NoteUtil;

import java.util.ArrayList;

public class PaymentModeType implements PublicDialog.Type {

    /**
     * Held by reference, not copied: selectedData and the listener are read from it, and
     * cashierJrnNo is written back after a successful journal request.
     */
    private final Params params;
    private Activity activity;
    private Flow flow;

    public PaymentModeType(Params params, Activity activity, Flow flow) {
        this.params = params;
        this.activity = activity;
        this.flow = flow;
    }

    @Override
    public View onCreate(final Dialog dlg) {
        LayoutInflater inflater = dlg.getLayoutInflater();
        View amountView = inflater.inflate(R.layout.dialog_select_cashier_channel,null);
        ListView amountLv = (ListView) amountView.findViewById(R.id.select_cashier_channel_lv);
        final CashierChannelAdapter adapter = new CashierChannelAdapter(params.isTopUp,params.orderAmt,params.cashierChannelDatas,params.selectedData,params.isBlendPay);
        adapter.setContext(inflater.getContext());
        amountLv.setAdapter(adapter);
        amountLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are either CashierChannelData or a String; a String row has no channel to
                // select, so it starts journal creation and leaves this dialog open.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof String) {
                    creatCashierNo();
                    return;
                }
                CashierChannelData channelData = (CashierChannelData) item;
                // Rows whose page tags are not visible are disabled: the tap is ignored and both
                // the selection and the dialog stay as they were.
                if (!channelData.getPageTags().isVISIBILITY()) {
                    return;//禁用的item
                }
                // The old selection must be read before setSelectedData replaces it, because that
                // object is the tag of the previous row's view that gets hidden.
                CashierChannelData data = adapter.getSelectedData();
                adapter.setSelectedData(channelData);
                // 将上一份数据隐藏
                View targetView = parent.findViewWithTag(data);
                // If no view on screen carries the old tag, for example on the first selection,
                // nothing is hidden.
                if (targetView != null) {
                    targetView.setVisibility(View.GONE);
                }
                // 将本份数据显示
                CashierChannelAdapter.Holder targetHolder = (CashierChannelAdapter.Holder) view.getTag();
                targetHolder.cells_selected_tag_iv.setVisibility(View.VISIBLE);

                // The listener is optional; without one a tap only moves the mark and closes the
                // dialog.
                if (params.onItemSelectedListener != null) {
                    params.onItemSelectedListener.onItemSelect(channelData);
                }
                dlg.dismiss();
            }
        });
        // Dismissing through the cancel image skips the listener, so the owner's selection is
        // unchanged.
        View cancleImgBtn = amountView.findViewById(R.id.select_cashier_channel_cancle_img);
        cancleImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        return amountView;
    }


    /**
     * Package-private inputs that the caller fills in directly; the same instance is shared with
     * the dialog that opens this chooser.
     */
    public static class Params {
        /**
         * 混合支付标示
         */
        boolean isBlendPay;
        /**
         * 订单总金额
         */
        String orderAmt;
        /**
         * 收银台数据列表
         */
        ArrayList<CashierChannelData> cashierChannelDatas;

        /**
         * 当前选中的数据
         */
        CashierChannelData selectedData;

        /**
         * 收银ID
         */
        String cashierJrnNo;

        /**
         * 业务实体
         */
        String bizEntity;

        AnimationDialogFactory.OnItemSelectedListener onItemSelectedListener;

        boolean isTopUp;
    }

    /**
     * 创建收银流水
     */
    private void creatCashierNo() {

        // Each of the three response callbacks dismisses this progress dialog, so every outcome of
        // the request clears it.
        final SafeProgressDialog progressDialogUtil = new SafeProgressDialog(activity);
        progressDialogUtil.show();

        // The flow supplies the trade number, business entity and payee member number sent in the
        // request.
        final CashierNoCfg cfg = flow.creatCashierNo();

        HttpCashierNoRequest request = new HttpCashierNoRequest();
        request.setActivity(activity);

        HttpCashierNoRequestModel reqModel = new HttpCashierNoRequestModel();
        reqModel.setBizNo(cfg.tradeNo);//交易流水号
        reqModel.setBizEntity(cfg.bizEntity);//对应实体名
        reqModel.setPayeeUsrNo(cfg.payeeUserNo);//收款方会员编号

        request.setHttpRequestModel(reqModel);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCashierNoRequest>() {
            @Override
            public void responseSuccess(HttpCashierNoRequest response) {
                progressDialogUtil.dismiss();
                // Success requires a response model whose code equals 00000, ignoring case;
                // anything else falls through to a toast.
                if (response.getHttpResponseModel() != null && response.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {

                    String cashierJrnNo = response.getHttpResponseModel().getCashierJrnNo();
                    params.cashierJrnNo = cashierJrnNo;

                    Intent intent = new Intent(activity, KjAddCardNoActivity.class);
                    intent.putExtra("cashierJrnNo", params.cashierJrnNo);
                    // The business entity comes from params, not from cfg; the bind type is fixed.
                    intent.putExtra("bizEntity",params.bizEntity);

                    intent.putExtra("bindType", "1");
                    activity.startActivity(intent);
                } else {
                    // Prefers the server's message text; the tagged fixed message appears only
                    // when there is no model or its message is empty.
                    if (response.getHttpResponseModel() != null && !TextUtils.isEmpty(response.getHttpResponseModel().getRspInf())) {
                        Toast.makeText(activity, response.getHttpResponseModel().getRspInf(), Toast.LENGTH_SHORT).show();
                    } else {
                        NoteUtil.showSpecToast(activity, "创建收银流水失败（M_NORESPINFO）");
                    }
                }
            }

            @Override
            public void responseFaile(Object... objArray) {
                progressDialogUtil.dismiss();
                // The failure and error callbacks differ only in the tag of their message.
                Toast.makeText(activity, "创建收银流水失败（M_Fail）", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void responseError(Object... objArray) {
                progressDialogUtil.dismiss();
                Toast.makeText(activity, "创建收银流水失败（M_Error）", Toast.LENGTH_SHORT).show();
            }
        });
        request.submitRequest();
    }
}
