/*
 * Lets the user enter a top-up amount and starts a deposit payment for it. A TextWatcher rolls
 * back any edit that fails the amount format check, and enables the next button only when the
 * field holds text. Pressing next validates the amount and registers a "weixinPay" handler. It
 * then requests cashier channels for the amount multiplied by 100, and on a success response packs
 * the result into a map for the Map overload of topTopFlow, which calls
 * HttpPayFlowUtil.topupPayFlow. Completion can also arrive through the pay_result extra in
 * onActivityResult or through onPayEnd, and either may finish the activity.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.HttpGetCashierChannelRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpGetCashierChannelRequestModel;
import cn.ixnenia.Redesign.Http.Pay.HttpGetCashierChannelResponseModel;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.ProductEnum;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;

import com.soltelor.ljy.frame.util.MathUtil;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@FLOW("topupFlow")
@LAYOUT(R.layout.activity_smallchange_topup)
public class SmallChangeTopupActivity extends BaseActivity implements CyberPayListener {

    @ID(R.id.small_change_topup_amount_edt)
    private EditText amountEdt;

    @ID(value = R.id.small_change_topup_next_btn, isBindListener = true)
    private Button nextBtn;

    /**
     * Last text that passed the amount check, kept so the watcher can put it back when a newer
     * edit is rejected.
     */
    private String lastAmountStr;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("零钱充值");
    }

    @Override
    protected void layout() {
        super.layout();

        amountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is accepted so the field can be cleared. Non-empty text must pass
                // isPointsAmountNumber with the flag true, or the previous text is restored and
                // the cursor moved to its end. The restoring setText re-enters this watcher with
                // text that passed before, so it takes the else branch and is stored again.
                if(StringUtil.isNotEmpty(amountEdt.getText().toString()) && !MathUtil.isPointsAmountNumber(amountEdt.getText().toString(),true)){
                    amountEdt.setText(lastAmountStr);
                    amountEdt.setSelection(lastAmountStr.length());
                }else{
                    lastAmountStr = amountEdt.getText().toString();
                }
                // The button state depends only on whether the field is empty; the numeric checks
                // wait until next() runs. The text color follows the enabled state set just above.
                nextBtn.setEnabled(StringUtil.isNotEmpty(amountEdt.getText().toString()));
                nextBtn.setTextColor(nextBtn.isEnabled() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.txt_unselect));
            }
        });
    }



    private void getCashierChannel(final String amountStr){

        // amount is the display string and amt is that value times 100. For example, "12.5"
        // becomes "12.50", and amt carries the value 1250.
        final String amount = filerAmount(amountStr);

        final String amt = MathUtil.decimalmultip(amount,"100");

        // Every one of the three listener callbacks closes this dialog before it shows a toast or
        // moves on.
        HttpPayFlowUtil.showProgressDialogUtil(this,"加载中");
        HttpGetCashierChannelRequest request = new HttpGetCashierChannelRequest();
        request.setActivity(this);
        HttpGetCashierChannelRequestModel httpRequestModel = new HttpGetCashierChannelRequestModel();
        httpRequestModel.setPayAmt(amt);
        httpRequestModel.setProduct(ProductEnum.STANDARD_DEPOSIT.getCode());
        request.setHttpRequestModel(httpRequestModel);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGetCashierChannelRequest>() {
            @Override
            public void responseSuccess(HttpGetCashierChannelRequest request) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                // Success needs a non-null response whose rspCd equals "00000", ignoring case. Any
                // other code, or a null response, shows the same failure toast as the failure and
                // error callbacks.
                if(request.getHttpResponseModel() != null && request.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")){
                    HttpGetCashierChannelResponseModel httpResponseModel = ((HttpGetCashierChannelResponseModel)request.getHttpResponseModel());
                    ArrayList<CashierChannelData> cashierChannelDatas = httpResponseModel.getPayChannels();

                    // findSelectData chooses, from the returned list, the entry that is passed on
                    // under "selectedData".
                    CashierChannelData selectedCashierChannel = HttpGetCashierChannelRequest.findSelectData(cashierChannelDatas);

                    // Both forms of the amount, the full channel list and the chosen channel go
                    // into one map under fixed keys. The map overload of topTopFlow hands that map
                    // to topupPayFlow.
                    Map topupData = new HashMap();
                    topupData.put("amt",amt);
                    topupData.put("amount",amount);
                    topupData.put("cashierChannelDatas",cashierChannelDatas);
                    topupData.put("selectedData",selectedCashierChannel);

                    topTopFlow(topupData);

                }else{
                    showShortToast("充值失败，请重试");
                }
            }

            @Override
            public void responseFaile(Object... resultData) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                showShortToast("充值失败，请重试");
            }

            @Override
            public void responseError(Object... resultData) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                showShortToast("充值失败，请重试");
            }
        });
        request.submitRequest();
    }


    /**
     * Input that fails isFloatNumber is returned unchanged. Otherwise it is rounded to two
     * decimals through a BigDecimal.
     */
    private String filerAmount(String amount){
        if(MathUtil.isFloatNumber(amount)){
            // Formatting a BigDecimal with %.2f rounds half up, so "0.005" becomes "0.01" and "3"
            // becomes "3.00".
            return String.format("%.2f",new BigDecimal(amount));
        }
        return amount;
    }

    /**
     * Shows a channel picker. Its click callback reads the chosen channel from resultData[1] and
     * starts the two-argument topTopFlow with the field's current text scaled by 100.
     */
    @Deprecated
    private void showCashierChannelDialog(boolean isForce,String amount,ArrayList<CashierChannelData> channels){
        AnimationDialogFactory.checkCashierChannelView(this, isForce, amount, channels, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... resultData) {
                final CashierChannelData selectedData = (CashierChannelData) resultData[1];
                topTopFlow(MathUtil.decimalmultip(amountEdt.getText().toString(), "100"),selectedData);
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.small_change_topup_next_btn:
                next();
                break;
            default:
                break;
        }
    }

    /**
     * Runs at press time because the watcher only checks the format. A zero amount that passes the
     * format check is stopped by the second test.
     */
    private void next(){
        if(!MathUtil.isPointsAmountNumber(amountEdt.getText().toString())){
            getTitleManager().showErrorHint("请输入正确的充值金额");
            return;
        }
        if(Double.valueOf(amountEdt.getText().toString()) <= 0.00){
            getTitleManager().showErrorHint("充值金额不能少于0.01");
            return;
        }
        // Any handler left under "weixinPay" from an earlier press is cleared before a new one is
        // registered. The new handler finishes the screen only when its first parameter is 0.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... params) {
                int type = (int)params[0];
                if(type == 0){
                    finishBase();
                }
            }
        }));
        placeOrderOpt(amountEdt.getText().toString());
    }

    private void placeOrderOpt(final String amount){
        getCashierChannel(amount);
    }

    /**
     *
     * @param amount 价格 x100
     */
    @Deprecated
    private void topTopFlow(String amount,CashierChannelData selectedData){
        HttpPayFlowUtil.showProgressDialogUtil(this,"充值中");

        HttpPayFlowUtil.topupPayFlow(this, amount, selectedData, new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... object) {
                // Each step reports its type in object[0] and a message in object[1]. This variant
                // finishes the screen on submit success without a toast or refresh message.
                PayFlowEnum type = (PayFlowEnum) object[0];
                String message = (String) object[1];

                switch (type){
                    case PayFlowEnumPlayOrder:
                        showLongToast(message);
                        break;
                    case PayFlowEnumPlayCashierNo:
                        showLongToast(message);
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        finishBase();
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        showLongToast(message);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Unlike the other overload, a successful submit shows a success toast and sends
     * "refreshPocket" before finishing. Order, cashier and submit-failure steps only show the
     * returned message, and other step types are ignored.
     */
    private void topTopFlow(Map<String, Object> data){
        HttpPayFlowUtil.showProgressDialogUtil(this,"充值中");

        HttpPayFlowUtil.topupPayFlow(this, data, new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... object) {
                PayFlowEnum type = (PayFlowEnum) object[0];
                String message = (String) object[1];

                switch (type){
                    case PayFlowEnumPlayOrder:
                        showLongToast(message);
                        break;
                    case PayFlowEnumPlayCashierNo:
                        showLongToast(message);
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        showShortToast("充值成功");
                        MessageManager.manager().sendMessage("refreshPocket");
                        finishBase();
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        showLongToast(message);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * A null intent returns early. A pay_result of "success" repeats the success path of
     * topTopFlow (toast, "refreshPocket", finish), "fail" and "cancel" show the same failure toast
     * and keep the screen open, and any other value is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data == null){
            return;
        }

        String payResult = data.getExtras().getString("pay_result");

        if(payResult.equalsIgnoreCase("success")){
            showShortToast("充值成功");
            MessageManager.manager().sendMessage("refreshPocket");
            finishBase();
        }else if(payResult.equalsIgnoreCase("fail")){
            showShortToast("充值失败");
        }else if(payResult.equalsIgnoreCase("cancel")){
            showShortToast("充值失败");
        }
    }


    /**
     * Finishes whatever status is reported, because payStatus is not read.
     */
    @Override
    public void onPayEnd(String payStatus) {
        finishBase();
    }
}
