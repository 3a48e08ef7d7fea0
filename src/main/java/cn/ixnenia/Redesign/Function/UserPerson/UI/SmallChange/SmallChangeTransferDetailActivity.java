/*
 * Screen for sending an amount to another user whose mobile and user number arrive in the resource
 * fields. layout() shows the recipient, fetches their profile and installs a watcher that keeps
 * the amount field valid and toggles the confirm button. Confirming validates the amount, then
 * asks the server for cashier channels, choosing a deposit or balance product from the "blance"
 * value held in SXPRuntimeContext. One channel goes to transferFlow, and any other count goes to
 * topupPayFlow with a map of order data. Results from the pay-flow listener, the "weixinPay"
 * message, onActivityResult and onPayEnd all end in payResult, which opens PayResultActivity.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.HttpGetCashierChannelRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpGetCashierChannelRequestModel;
import cn.ixnenia.Redesign.Http.Pay.HttpGetCashierChannelResponseModel;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.ProductEnum;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 转账界面
 *
 */
@FLOW("transferFlow")
@LAYOUT(R.layout.activity_small_change_transfer_detail)
public class SmallChangeTransferDetailActivity extends BaseActivity implements CyberPayListener {


    @ID(R.id.small_change_transfer_usericon_img)
    private SmartCircleImageView userIconImg;//用户头像
    @ID(R.id.small_change_transfer_nicname_txt)
    private TextView nicNameTxt;//用户名
    @ID(R.id.small_change_transfer_mobile_txt)
    private TextView mobileTxt;//用户电话
    @ID(R.id.small_change_transfer_detail_msg_edt)
    private EditText msgTxt;//转账信息
    @ID(value=R.id.small_change_transfer_detail_sure_btn,isBindListener = true)
    private Button sureBtn;//确定转账
    @ID(R.id.small_change_transfer_hint_txt)
    private TextView hintTxt;//转帐限制
    @ID(R.id.small_change_transfer_amount_edt)
    private EditText amountTxt;//转账金额

    /**
     * Last amount text that passed validation. The watcher restores it when an edit produces an
     * invalid amount. layout() sets it to "" before the watcher is attached.
     */
    private String lastAmountStr;

    @RESOURE("mobile")
    private String mobile;//转账用户电话

    @RESOURE("userNo")
    private String userNo;//转账用户编号

    @RESOURE("icon")
    private String icon;//用户头像

    @RESOURE("remarkColor")
    private int remarkColor;//备注颜色

    @RESOURE("remark")
    private String remark;//备注

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("转账");
    }

    /**
     * Fills the header from the resource values first, then the watcher and the profile request.
     * getUserInfo only fills the gaps those values leave, so this order matters.
     */
    @Override
    protected void layout(){
        super.layout();
        mobileTxt.setText(mobile);
        // The remark takes priority as the display name. When it is empty the name view stays
        // hidden until getUserInfo may supply a nickname or real name.
        if(StringUtil.isNotEmpty(remark)){
            nicNameTxt.setVisibility(View.VISIBLE);
            nicNameTxt.setText(remark);
        }else{
            nicNameTxt.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(icon)){
            Picasso.with(this).load(icon).resize(MathUtil.diptopx(this,40.0F),MathUtil.diptopx(this,40.0F)).into(userIconImg);
        }
        // The text states the same 500 limit that sureTransfer enforces on a single amount.
        hintTxt.setText("本日最多可转出500.00元");
        lastAmountStr = "";
        initEvent();
        // Asynchronous; the header may change again when the profile response arrives.
        getUserInfo(mobile);
    }

    private void initEvent(){
        amountTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the setText below. That nested call sees the
            // restored, already valid text, so it takes the else branch and stores the same value
            // again.
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is allowed through, so clearing the input is never reverted.
                // Otherwise, if "12.3" is accepted and the user types "12.3x", the check fails and
                // the field goes back to "12.3" with the cursor at its end.
                if(!MathUtil.isPointsAmountNumber(amountTxt.getText().toString(),true)
                        && StringUtil.isNotEmpty(amountTxt.getText().toString())){
                    amountTxt.setText(lastAmountStr);
                    amountTxt.setSelection(lastAmountStr.length());
                }else{
                    lastAmountStr = amountTxt.getText().toString();
                }
                // The button state follows only emptiness. Format and the 500 limit are checked
                // again in sureTransfer on click.
                sureBtn.setEnabled(StringUtil.isNotEmpty(amountTxt.getText().toString()));
                sureBtn.setTextColor(getResources().getColor(StringUtil.isNotEmpty(amountTxt.getText().toString())?R.color.white:R.color.txt_unselect));
            }
        });
    }

    /**
     * 获取用户信息
     * @param mobile 用户电话
     */
    private void getUserInfo(String mobile){
        // Loads the recipient profile by mobile. Failures are only logged, so the screen keeps
        // whatever layout() showed.
        VolleyUtilMAPI.execute(this, 0, HttpUrl.getUserInfo(mobile), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try{
                    String iconUrl = JsonUtil.getJsonString(response,"iconUrl");
                    String nickName = JsonUtil.getJsonString(response,"nickname");
                    String realName = JsonUtil.getJsonString(response,"realName");
                    // A server icon is used only when no icon was passed in, so a supplied icon is
                    // never replaced.
                    if(StringUtil.isEmpty(SmallChangeTransferDetailActivity.this.icon)
                            && StringUtil.isNotEmpty(iconUrl)){
                        Picasso.with(SmallChangeTransferDetailActivity.this)
                                .load(iconUrl)
                                .resize(MathUtil.diptopx(SmallChangeTransferDetailActivity.this,40.0F),MathUtil.diptopx(SmallChangeTransferDetailActivity.this,40.0F))
                                .into(userIconImg);
                    }
                    // The nickname is shown only if no remark was set, which keeps the remark as
                    // the primary name.
                    if(StringUtil.isEmpty(SmallChangeTransferDetailActivity.this.remark)
                            && StringUtil.isNotEmpty(nickName)){
                        nicNameTxt.setVisibility(View.VISIBLE);
                        nicNameTxt.setText(nickName);
                    }
                    // The real name is appended in brackets to whatever name is already shown. For
                    // example, nickname "A" and real name "B" display "A(B)". With no prior name,
                    // the real name alone is shown.
                    if(StringUtil.isNotEmpty(realName)){
                        nicNameTxt.setVisibility(View.VISIBLE);
                        if(StringUtil.isNotEmpty( nicNameTxt.getText().toString())){
                            nicNameTxt.setText( nicNameTxt.getText().toString() + "(" + realName + ")");
                        }else{
                            nicNameTxt.setText(realName);
                        }
                    }
                }catch (Exception e){
                    Log.i(SmallChangeTransferDetailActivity.class.getSimpleName(),e.toString());
                }
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                Log.i(SmallChangeTransferDetailActivity.class.getSimpleName(),error.toString());
            }
        },0,false,false,false);
    }

    /**
     *
     * @param amt 转账金额
     */
    private void getCashierChannel(String amt){
        // Opens a progress dialog. Each of the three response callbacks closes it before doing
        // anything else.
        HttpPayFlowUtil.showProgressDialogUtil(this,"加载中");
        HttpGetCashierChannelRequest httpRequest=new HttpGetCashierChannelRequest();
        httpRequest.setActivity(this);
        HttpGetCashierChannelRequestModel httpRequestModel=new HttpGetCashierChannelRequestModel();
        // The request carries the entered amount multiplied by 100, so "12.5" is sent as 1250.
        httpRequestModel.setPayAmt(MathUtil.decimalmultip(amt,"100"));
        Object blance = SXPRuntimeContext.sharedInstance().getData("blance");
        // A missing balance, or one below the amount, selects the deposit product. Otherwise the
        // balance-transfer product is requested. transferFlow makes the same comparison again
        // later.
        if(blance == null || Double.valueOf((String)blance) < Double.valueOf(amt)){//余额不足，直接充值
            httpRequestModel.setProduct(ProductEnum.STANDARD_DEPOSIT.getCode());
        }else{//转余额
            httpRequestModel.setProduct(ProductEnum.BALANCE_TRANS.getCode());
        }
        httpRequest.setHttpRequestModel(httpRequestModel);
        httpRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGetCashierChannelRequest>() {
            @Override
            public void responseSuccess(HttpGetCashierChannelRequest httpRequest) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                // Only a non-null response whose code equals "00000", ignoring case, counts as
                // success. Anything else shows the failure toast.
                if(httpRequest.getHttpResponseModel()!=null&& httpRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")){
                    ArrayList<CashierChannelData> cashierChannelDatas = ((HttpGetCashierChannelResponseModel) httpRequest.getHttpResponseModel()).getPayChannels();
                    // Exactly one channel goes straight into transferFlow. Any other count, zero
                    // included, takes the multi-channel branch.
                    if(cashierChannelDatas.size() >0 && cashierChannelDatas.size() <=1){//一种渠道
                        CashierChannelData data = cashierChannelDatas.get(0);
                        transferFlow(amt,userNo,mobile,data);
                    }else{
                        // The multi-channel branch packs the amount, the raw field text, all
                        // channels, the payee, the message and a preselected channel into a map
                        // for topupPayFlow.
                        CashierChannelData cashierChannelData = HttpGetCashierChannelRequest.findSelectData(cashierChannelDatas);
                        Map<String,Object> data = new HashMap<>();
                        data.put("amt",amt);
                        data.put("amount",amountTxt.getText().toString());
                        data.put("cashierChannelDatas",cashierChannelDatas);
                        data.put("payeeUserNo",userNo);
                        data.put("remark",msgTxt.getText().toString());
                        data.put("selectedData",cashierChannelData);
                        topupPayFlow(data);
                    }
                }else {
                    showShortToast("转账失败");
                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                showShortToast("转账失败");
            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                showShortToast("转账失败");
            }
        });
        httpRequest.submitRequest();
    }

    /**
     *
     * @param amt 支付金额
     * @param cashierChannelDatas 收银台数据
     */
    @Deprecated
    private void showCashierChannelDialog(String amt, ArrayList<CashierChannelData> cashierChannelDatas) {
        // Shows a channel picker. The listener expects the chosen CashierChannelData at objs[1]
        // and re-reads the amount from the field.
        AnimationDialogFactory.checkCashierChannelView(this, true, amt, cashierChannelDatas, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View sender, Object... objs) {
                CashierChannelData data=(CashierChannelData)objs[1];
                transferFlow(amountTxt.getText().toString(),userNo,mobile,data);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Runs after the base class handling. It only reacts to the confirm button, which is bound
        // through isBindListener on its ID annotation.
        if(view.getId() == R.id.small_change_transfer_detail_sure_btn){
            sureTransfer();
        }
    }

    /**
     * 确定转账
     */
    private void sureTransfer(){
        // The checks run in order and stop at the first one that fails: number format, then the
        // 500 upper bound, then a known payee number. Only when all pass does the order request
        // start.
        if(!MathUtil.isPointsAmountNumber(amountTxt.getText().toString())){
            showShortToast("请输入正确的转账金额");
        }else if(Double.valueOf(amountTxt.getText().toString())>500){
            showShortToast("超过最大转账数");
        }else if(StringUtil.isEmpty(userNo)){
            showShortToast("转账用户未知");
        } else {
            transfer();
        }
    }

    /**
     * 转账
     */
    private void transfer() {
        placeOrderOpt(amountTxt.getText().toString());
    }

    /**
     * 创建支付订单
     */
    private void placeOrderOpt(final String amount) {
        getCashierChannel(amount);
    }

    /**
     * 创建支付订单
     */
    private void transferFlow(final String amount, final String payeeUserNo, final String payeeMobile, CashierChannelData data){
        // Clearing before registering keeps a single "weixinPay" handler even when transfers are
        // repeated. Its first argument is an int, where 0 means success and anything else means
        // failure.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay",new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objs) {
                if((int)objs[0]==0){
                    payResult("转账成功", "", true);
                }else{
                    payResult("转账失败", "", false);
                }
            }
        }));
        HttpPayFlowUtil.showProgressDialogUtil(this,"转账中");
        // The listener receives a PayFlowEnum at objs[0] and a description string at objs[1].
        // Every listed case opens the result screen, and failures carry the description.
        HttpPayFlowUtil.HttpPayFlowListener flowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... objs) {
                String desc = (String) objs[1];
                switch ((PayFlowEnum) objs[0]) {
                    case PayFlowEnumPlayOrder:
                        payResult("转账失败", desc, false);
                        break;
                    case PayFlowEnumPlayCashierNo:

                        payResult("转账失败", desc, false);
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        payResult("转账成功", "", true);
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        payResult("转账失败", desc, false);
                        break;
                }
            }
        };
        //判断余额是否充足，不足则去兑充值
        Object blance = SXPRuntimeContext.sharedInstance().getData("blance");
        // An unknown or insufficient balance routes through topup plus transfer. Only a balance at
        // least equal to the amount uses a direct balance transfer, which also passes the payee
        // mobile. All three calls send the amount times 100.
        if(blance == null){//余额未知，走充值
            HttpPayFlowUtil.topupTransferFlow(this, MathUtil.decimalmultip(amount, "100"), payeeUserNo, msgTxt.getText().toString(),data, flowListener);
        }else if(Double.valueOf((String)blance) < Double.valueOf(amount)){//余额不足
            HttpPayFlowUtil.topupTransferFlow(this, MathUtil.decimalmultip(amount, "100"), payeeUserNo, msgTxt.getText().toString(),data, flowListener);
        }else{//转余额
            HttpPayFlowUtil.transferPayFlow(this, MathUtil.decimalmultip(amount, "100"), payeeUserNo,payeeMobile, msgTxt.getText().toString(),data, flowListener);
        }
    }

    /**
     * Shared end point for every outcome. It passes title, description and a success flag to
     * PayResultActivity through a Bundle.
     */
    private void payResult(String title, String desc, boolean isSuccess) {
        Bundle data = new Bundle();
        data.putString("title",title);
        data.putString("desc",desc);
        data.putBoolean("isSuccess", isSuccess);
        openActivity(PayResultActivity.class,data);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored. Otherwise "pay_result" is matched, ignoring case,
        // against success, fail and cancel. Any other value opens nothing.
        if(data==null) return;
        Bundle extras = data.getExtras();
        String result = extras.getString("pay_result");
        Bundle bundle = new Bundle();
        if(result.equalsIgnoreCase("success")) {
            payResult("转账成功", "", true);
        }else if(result.equalsIgnoreCase("fail")) {
            payResult("转账失败", "", false);
        }else if(result.equalsIgnoreCase("cancel")) {
            payResult("取消转账", "", false);
        }
    }

    @Override
    public void onPayEnd(String paySunccessCode) {
        // Maps the codes "01", "02" and "03" to success, failure and cancel screens. Any other
        // code produces no result screen.
        switch (paySunccessCode){
            case "01":
                payResult("转账成功", "", true);
                break;
            case "02":
                payResult("转账失败", "", false);
                break;
            case "03":
                payResult("取消转账", "", false);
                break;
        }
    }

    /**
     * 充值并转账
     */
    private void topupPayFlow(Map<String,Object> txn_data) {
        // Unlike transferFlow, this listener does not open PayResultActivity. Errors appear as
        // long toasts with the description, and success closes this screen through finishBase.
        HttpPayFlowUtil.showProgressDialogUtil(this,"转账中");
        HttpPayFlowUtil.HttpPayFlowListener flowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... objs) {
                String desc = (String) objs[1];
                switch ((PayFlowEnum) objs[0]) {
                    case PayFlowEnumPlayOrder:
                        showLongToast(desc);
                        break;
                    case PayFlowEnumPlayCashierNo:
                        showLongToast(desc);
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        finishBase();
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        showLongToast(desc);
                        break;
                }
            }
        };
        // The whole map built in getCashierChannel is handed over, so the keys it sets ("amt",
        // "amount", "cashierChannelDatas", "payeeUserNo", "remark", "selectedData") are what this
        // overload receives.
        HttpPayFlowUtil.topupTransferFlow(this, txn_data, flowListener);
    }
}
