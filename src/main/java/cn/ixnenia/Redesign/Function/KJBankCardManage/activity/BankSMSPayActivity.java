/*
 * Runs the SMS-verification step of a quick-pay bank card flow: a user confirms a payment with a
 * code texted to the card's phone number. startActivity packs the order identifiers into the
 * Intent, and layout copies them into params. layout then wires the resend countdown and requests
 * the first SMS straight away. A successful SMS reply stores smsJrnNo and starts the timer.
 * Pressing the next button checks the code and smsJrnNo, then pay routes to either the purchase or
 * the recharge submit call depending on bizEntity. Both submit paths share one set of result
 * handling, the resetBtn button reset and the showCanDialog exit dialog.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.KjCardPayUtils;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.MessageDialog;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpSubmitPayRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpTopupSubmitPayRequest;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.frame.util.Timer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FLOW tag groups this screen under "kjAddCard", the same flow name that the generic-failure
 * branches pass to ActivityManager.clearFlow.
 */
@LAYOUT(R.layout.activity_resetpwd_getvfcode)
@FLOW("kjAddCard")
public class BankSMSPayActivity extends BaseActivity implements View.OnClickListener {
   private TextView reset_getCodeBtn;
    /**
     * This field and vfcodeEdt are both bound to R.id.reset_codeEdt, so reading one and clearing
     * the other act on the same input box.
     */
    @ID(R.id.reset_codeEdt)
   private  EditText reset_codeEdt;
   /**
    * The resend button has its listener bound by the annotation, so its clicks arrive in onClick
    * under R.id.reset_getCodeBtn.
    */
   @ID(value = R.id.reset_getCodeBtn, isBindListener = true)
    private Button getVfcodeBtn;
    @ID(R.id.reset_codeEdt)
       private EditText vfcodeEdt;
    @ID(R.id.reset_code_tips)
    private TextView vfcodeTips;
    @ID(value = R.id.reset_vfcode_nextBtn, isBindListener = true)
    private Button nextBtn;

    /**
     * Countdown built with 90; update() receives the remaining count and shows it as seconds left
     * before a resend is allowed.
     */
    private Timer timer = new Timer(90);

    /**
     * SMS journal number from the last successful SMS request; it stays null until one succeeds,
     * and onClick refuses to pay while it is empty.
     */
    private String smsJrnNo;

    /**
     * Holds the Intent extras after layout validates them, so the SMS request and both submit
     * calls read the same values.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Callers must pass cashierJrnNo, channelToken and bizEntity; if any of them is empty, layout
     * only shows a toast and never requests an SMS.
     */
    public static void startActivity(Context context, String channelToken, String channels, String cashierJrnNo, String securityJrnNo, String bizEntity) {
        Intent intent = new Intent(context, BankSMSPayActivity.class);
        intent.putExtra("cashierJrnNo", cashierJrnNo);
        intent.putExtra("securityJrnNo", securityJrnNo);
        intent.putExtra("channelToken", channelToken);
        intent.putExtra("channels", channels);
        intent.putExtra("bizEntity", bizEntity);
        context.startActivity(intent);
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("验证手机号");
    }

    @Override
    protected void layout() {
        super.layout();
        Intent intent = getIntent();
        String cashierJrnNo = intent.getStringExtra("cashierJrnNo");
        String securityJrnNo = intent.getStringExtra("securityJrnNo");
        String channelToken = intent.getStringExtra("channelToken");
        String channels = intent.getStringExtra("channels");
        String bizEntity = intent.getStringExtra("bizEntity");
        // securityJrnNo and channels are not checked here and may be stored as null.
        if (TextUtils.isEmpty(cashierJrnNo) || TextUtils.isEmpty(channelToken) || TextUtils.isEmpty(bizEntity)) {
            Toast.makeText(this, "parameter setting error", Toast.LENGTH_SHORT).show();

        } else {

            params.put("cashierJrnNo", cashierJrnNo);
            params.put("securityJrnNo", securityJrnNo);
            params.put("channelToken", channelToken);
            params.put("channels", channels);
            params.put("bizEntity", bizEntity);
            // begin runs when the timer starts and over runs when it finishes. over calls
            // resetBtn, which turns the resend button back on.
            timer.setNotifier(new Timer.Notifier() {
                @Override
                public void begin() {
                    try {
                        // channelToken is expected to be a JSON object. A parse failure is only
                        // logged, and the tip text is then left as it was.
                        String channeljson = params.get("channelToken");
                        JSONObject jsonObject = new JSONObject(channeljson);
                        String mobileNo = jsonObject.optString("mobileNo");
                        // Only an 11-character number is masked. For example, 12345678901 becomes
                        // 123****8901 from substrings [0,3) and [7,11).
                        if (mobileNo.length() == 11) {
                            vfcodeTips.setText("已发送校验码到你的手机" + mobileNo.substring(0, 3) + "****" + mobileNo.substring(7, 11));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The button is greyed and disabled during the countdown so a new SMS cannot
                    // be requested before it ends.
                    getVfcodeBtn.setTextColor(getResources().getColor(R.color.texthint));
                    getVfcodeBtn.setEnabled(false);
                }

                @Override
                public void update(int t) {
                    getVfcodeBtn.setText(t + "s后重发");
                }

                @Override
                public void over() {
                    resetBtn();
                }
            });
            // The first SMS is sent as soon as the screen opens, so the user does not have to
            // press the resend button.
            addAndPayGetSms();
            nextBtn.setText("支付");
        }

    }

    /**
     * 获取验证码
     */
    private void addAndPayGetSms() {
        String cashierJrnNo = params.get("cashierJrnNo");
        String channelToken = params.get("channelToken");
        final ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();
        // Only channelToken and cashierJrnNo are passed; every other argument is an empty string.
        KjCardPayUtils.addAndPayGetSms(this, "", "", "", channelToken, "", "", cashierJrnNo, "", "", new HttpRequest.HttpResponseListener<HttpAddAndPayGetSMSReq>() {
                    @Override
                    public void responseSuccess(HttpAddAndPayGetSMSReq request) {
                        dialog.dismiss();
                        HttpAddAndPayGetSMSResp model = request.getHttpResponseModel();
                        // "00000" is the success code here; any other code shows the server's
                        // message and leaves the timer stopped.
                        if ("00000".equals(model.getRspCd())) {
                            smsJrnNo = model.getSmsJrnNo();
                            // timer is set to null in onDestroy, so a reply that arrives after the
                            // screen closes must not touch it.
                            if (timer != null) {
                                timer.start();
                            }
                        } else {
                            showShortToast(model.getRspInf());
                        }

                    }

                    // Failures only close the progress dialog, so smsJrnNo keeps its earlier value
                    // and the resend button stays usable.
                    @Override
                    public void responseFaile(Object... error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void responseError(Object... error) {
                        dialog.dismiss();
                    }
                }
        );

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_getCodeBtn:
                addAndPayGetSms();
                break;
            case R.id.reset_vfcode_nextBtn:
                String vfcode = reset_codeEdt.getText().toString();
                if (TextUtils.isEmpty(vfcode)) {
                    Toast.makeText(BankSMSPayActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty smsJrnNo means no SMS request has succeeded yet, and this case is
                // reported to the user as a connection problem.
                if (TextUtils.isEmpty(smsJrnNo)) {
                    Toast.makeText(BankSMSPayActivity.this, "网络无法连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                pay(smsJrnNo, vfcode);
                break;
        }
    }

    private void pay(String smsJrnNo, String vcfode) {
        // The bizEntity code picks the submit API. TRADE10001, TRADE30001 and PUC10001 go to the
        // purchase submit, and the two PDEPOSIT codes go to the recharge submit. Any other enum
        // value does nothing.
        BizEntityEnum bizEntityEnum = BizEntityEnum.getByCode(params.get("bizEntity"));
        switch (bizEntityEnum) {
            case TRADE10001:
            case TRADE30001:
            case PUC10001:
                addAndPayNext(smsJrnNo, vcfode);
                break;
            case PDEPOSIT10001:
            case PDEPOSIT20001:
                addAndPayReChargeNext(smsJrnNo, vcfode);
                break;
        }
    }

    private void addAndPayNext(final String smsJrnNo, final String vfcode) {
        final ProgressDialogUtil dialog = new ProgressDialogUtil(this,"支付中");
        dialog.show();
        String channelToken = params.get("channelToken");
        // An empty channels extra falls back to channelToken, so the submit always carries channel
        // data.
        String channels = TextUtils.isEmpty(params.get("channels")) ? channelToken : params.get("channels");
        KjCardPayUtils.addAndPayNext(this, params.get("securityJrnNo"), params.get("cashierJrnNo"), channels, smsJrnNo, vfcode, new HttpRequest.HttpResponseListener<HttpSubmitPayRequest>() {
            @Override
            public void responseSuccess(HttpSubmitPayRequest request) {
                dialog.dismiss();
                // On success, a "payResult" message with "success" and a common push result are
                // posted, and the screen closes.
                if ("00000".equals(request.getHttpResponseModel().getRspCd())) {
                    MessageManager.manager().sendMessage("payResult", true, new Object[]{"success"});
                    com.soltelor.ljy.frame.manager.MessageManager.manager().sendMessageCommon("PUSH_IMPAY_COMMON_RESULT");
                    BankSMSPayActivity.this.finishBase();
                } else if ("F1018".equals(request.getHttpResponseModel().getRspCd())) {
                    vfcodeEdt.setText("");
                    showCanDialog(request.getHttpResponseModel().getRspInf());
                    resetBtn();
                } else if ("F1033".equals(request.getHttpResponseModel().getRspCd())) {
                    vfcodeEdt.setText("");
                    showShortToast(request.getHttpResponseModel().getRspInf());
                } else if ("F1049".equalsIgnoreCase(request.getHttpResponseModel().getRspCd())) {
                    showCanDialog("银行卡已过期，请联系发卡行");
                } else if ("F1034".equals(request.getHttpResponseModel().getRspCd())) {
                    showCanDialog("银行卡可用余额不足，请核实后再试");
                } else {
                    // Any code not handled above sends the server message as the payResult and
                    // clears every screen in the "kjAddCard" flow.
                    MessageManager.manager().sendMessage("payResult", true, new Object[]{request.getHttpResponseModel().getRspInf()});
                    ActivityManager.shareInstance().clearFlow("kjAddCard");
                }
            }

            @Override
            public void responseFaile(Object... error) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }

            @Override
            public void responseError(Object... error) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }
        });

    }

    /**
     * Same result handling as addAndPayNext, except channelToken is always sent and no common push
     * result is posted on success.
     */
    private void addAndPayReChargeNext(final String smsJrnNo, final String vfcode) {

        final ProgressDialogUtil dialog = new ProgressDialogUtil(this,"支付中");
        dialog.show();
        String channelToken = params.get("channelToken");
        KjCardPayUtils.addAndPayReChargeNext(this, params.get("cashierJrnNo"), channelToken, smsJrnNo, vfcode, new HttpRequest.HttpResponseListener<HttpTopupSubmitPayRequest>() {
            @Override
            public void responseSuccess(HttpTopupSubmitPayRequest request) {
                dialog.dismiss();
                if ("00000".equals(request.getHttpResponseModel().getRspCd())) {
                    MessageManager.manager().sendMessage("payResult", true, new Object[]{"success"});
                    BankSMSPayActivity.this.finishBase();
                } else if ("F1018".equals(request.getHttpResponseModel().getRspCd())) {
                    vfcodeEdt.setText("");
                    showCanDialog(request.getHttpResponseModel().getRspInf());
                    resetBtn();
                } else if ("F1033".equals(request.getHttpResponseModel().getRspCd())) {
                    vfcodeEdt.setText("");
                    showShortToast(request.getHttpResponseModel().getRspInf());
                } else if ("F1049".equalsIgnoreCase(request.getHttpResponseModel().getRspCd())) {
                    showCanDialog("银行卡已过期，请联系发卡行");
                } else if ("F1034".equals(request.getHttpResponseModel().getRspCd())) {
                    showCanDialog("银行卡可用余额不足，请核实后再试");
                } else {
                    MessageManager.manager().sendMessage("payResult", true, new Object[]{request.getHttpResponseModel().getRspInf()});
                    ActivityManager.shareInstance().clearFlow("kjAddCard");
                }
            }

            @Override
            public void responseFaile(Object... error) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }

            @Override
            public void responseError(Object... error) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }
        });
    }

    /**
     * Stops the timer as well, so calling this from F1018 ends a countdown that is still running.
     */
    private void resetBtn() {
        getVfcodeBtn.setText("重新发送");
        getVfcodeBtn.setTextColor(getResources().getColor(R.color.new_btn_bg));
        getVfcodeBtn.setEnabled(true);
        if (timer != null) {
            timer.stop();
        }

    }

    /**
     * Both buttons close the screen. "我知道了" reports msg as the payResult, while "更换支付方式" asks
     * listeners via "changePayMethod" to offer another payment method.
     */
    private void showCanDialog(final String msg) {
        new MessageDialog(BankSMSPayActivity.this, "", msg, "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageManager.manager().sendMessage("payResult", true, new Object[]{msg});
                BankSMSPayActivity.this.finishBase();
            }
        }, "更换支付方式", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageManager.manager().sendMessage("changePayMethod");
                BankSMSPayActivity.this.finishBase();
            }
        }, false).show();
    }

    /**
     * Stopping and then setting timer to null keeps later network callbacks, which check for null,
     * from restarting or stopping it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }
}
