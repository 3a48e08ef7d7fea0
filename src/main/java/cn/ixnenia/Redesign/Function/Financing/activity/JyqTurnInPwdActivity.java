/*
 * Takes the six-digit payment password for a fund turn-in, submits the purchase and routes to a
 * result screen. layout() reads the TurnInBean passed in by the previous screen. The password
 * field's watcher calls determinMethod() once six digits are entered. determinMethod() encrypts
 * the password, fills the bean and a PurchaseReq, and sends the request asynchronously. The
 * callbacks dismiss the progress dialog, then open the success, failure or processing screen, or
 * stay here with a toast, depending on the outcome and response code; the bean filled here is
 * forwarded to the success and failure screens.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.PurchaseReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.PurchaseResp;
import cn.ixnenia.Redesign.Function.Financing.util.PayPwdEdit;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.utils.NoteUtil;

import com.android.volley.NothingRetryPolicy;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;

@FLOW("jqyTurnIn")
@LAYOUT(R.layout.activity_changepaypwd)
public class JyqTurnInPwdActivity extends BaseActivity {
    @ID(R.id.changepwd_PaypwdEt)
    private PayPwdEdit newPwdEdt;
    @ID(R.id.changepwd_PaypwdTips)
    private TextView tips;

    /**
     * Order data read in layout(); determinMethod() adds the encrypted password and fund
     * identifiers to it, and the success and failure screens receive it.
     */
    private TurnInBean turnInBean;


    @Override
    public void event() {
        newPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submitting only at exactly six characters sends one request per completed entry;
                // after a rejected password, emptyEdit() clears the field so typing six digits
                // again resubmits.
                if (newPwdEdt.getCount().length() == 6) { //当长度为6时
                    determinMethod();
                }

            }
        });


    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("转入");
    }

    @Override
    public void layout() {
        tips.setText("请输入6位数字支付密码");
        Intent intent = getIntent();
        // The starting intent must carry a "turnInBean" extra; without extras, or with another
        // type under that key, this line throws.
        turnInBean = (TurnInBean) intent.getExtras().get("turnInBean");
        // Keeps the soft keyboard shown so digits can be typed straight into the password field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    //密码输入完成后提交申购请求
    private void determinMethod() {


            String password = newPwdEdt.getCount();
            // The encryption returns an array, and its first two elements are joined to form the
            // value sent as the password.
            String[] encode = LehomeApplication.instance().encryptPayPwd(password);
            String encodePassword = encode[0] + encode[1];
            turnInBean.setPayPwd(encodePassword);
            // Fixed fund identifiers are written onto the bean before the request copies them, so
            // the request and the forwarded bean carry the same values.
            turnInBean.setFundCorpId("10000");
            turnInBean.setFundNo("1000");

        // Shown before sending and dismissed first in both callbacks, so it covers the whole time
        // the request is outstanding.
        final SafeProgressDialog progressDialog = new SafeProgressDialog(this);
        progressDialog.show();
            PurchaseReq req = new PurchaseReq();
            req.setAmt(turnInBean.getAmt());
            req.setFundCorpId(turnInBean.getFundCorpId());
            req.setFundNo(turnInBean.getFundNo());
            req.setPayPwd(turnInBean.getPayPwd());

        String url = UrlManager.PURCHASE;
        new JsonBeanRequestEngine.Builder<PurchaseResp>(this, url, PurchaseResp.class)
                .setRetryPolicy(new NothingRetryPolicy()).setReqEntity(req).create()
                .asyncRequest(new IJsonBeanListenerImpl<PurchaseResp>(this, false) {

                    @Override
                    public void onError(VolleyError arg0) {
                        progressDialog.dismiss();
                        // Server-side failures arrive as OperationError, carrying a response code
                        // and message; any other VolleyError is passed to showErrorMsg.
                        if (arg0 instanceof OperationError) {
                            OperationError opError = (OperationError) arg0;
                            String rspInf = opError.getOperationInfo().getRspInf();
                            String rspCD = opError.getOperationInfo().getRspCd();
                            // J7034 opens the processing screen. U0031 shows the server text and
                            // clears the field for another attempt. J7003 shows a fixed toast and
                            // stays on this screen. Any other code opens the failure screen with
                            // the server's message.
                            if (("J7034").equals(rspCD)) {
                                gotoTransProcessActivity();
                            } else if (("U0031").equals(rspCD)) {
                                NoteUtil.showSpecToast(JyqTurnInPwdActivity.this, rspInf);
                                newPwdEdt.emptyEdit();
                            } else if (("J7003").equals(rspCD)) {
                                NoteUtil.showSpecToast(JyqTurnInPwdActivity.this, "基金申购失败");
                            } else {
                                gotoTurnInFailActivity(rspInf);
                            }
                        } else {
                            showErrorMsg(arg0, true);
                        }
                    }

                    @Override
                    public void onResponse(PurchaseResp response) {
                        progressDialog.dismiss();
                        // An exception while building or starting the success screen is caught and
                        // shown as a short toast instead of crashing.
                        try {
                            gotoTurnInSuccessActivity(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("转入失败");
                        }
                    }
                });
    }


    //基金申购成功
    private void gotoTurnInSuccessActivity(PurchaseResp bean) {
        Intent intent = new Intent(this, JyqTurnInSuccessActivity.class);
        intent.putExtra("purchase", bean);
        intent.putExtra("turnInBean", turnInBean);
        startActivity(intent);
    }

    //转入失败界面
    private void gotoTurnInFailActivity(String message) {
        Intent intent = new Intent(this, JyqTurnInFailActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("turnInBean", turnInBean);
        startActivity(intent);
    }

    //交易处理中界面
    private void gotoTransProcessActivity() {
        Intent intent = new Intent(this, TransProcessingActivity.class);
        // Only the flag is passed, not the bean, so the processing screen gets no order details
        // from here.
        intent.putExtra("flag", "turnIn");
        startActivity(intent);
    }


}
