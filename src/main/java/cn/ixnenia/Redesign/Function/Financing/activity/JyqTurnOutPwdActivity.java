/*
 * Collects the six-digit payment password for a withdrawal and submits it. layout() reads the
 * TurnOutBean from the Intent and forces the soft keyboard open. The text watcher set in event()
 * calls determinMethod() once six digits are entered. determinMethod() builds a RedemptionReq from
 * the bean plus the encrypted password, sends it asynchronously and routes the result: success
 * goes to JyqTurnOutSuccessActivity, a pending code to TransProcessingActivity, a wrong password
 * back to this input, and other server errors to JyqTurnOutFailActivity. The bean travels on to
 * the success and failure screens.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.RedemptionReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.RedemptionResp;
import cn.ixnenia.Redesign.Function.Financing.util.PayPwdEdit;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.application.LehomeApplication;

import com.android.volley.NothingRetryPolicy;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;

/**
 * 转出输入支付密码界面
 *
 */

@FLOW("jqyTurnOut")
@LAYOUT(R.layout.activity_changepaypwd)
public class JyqTurnOutPwdActivity extends BaseActivity {

    @ID(R.id.changepwd_PaypwdTips)
    private TextView tips;
    @ID(R.id.changepwd_PaypwdEt)
    private PayPwdEdit newPwdEdt;

    //转出的Bean
    private TurnOutBean turnOutBean;

    private static final int REDEMPTIONSUCCESS = 0x001;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("转出");
    }

    @Override
    public void event() {
        newPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. After the fifth digit the length is 5 and nothing
                // happens; the sixth digit makes it 6 and the request is sent. The check uses
                // getCount(), the same value later sent as the password.
                if (newPwdEdt.getCount().length() == 6) {
                    determinMethod();
                }
            }
        });
    }

    @Override
    public void layout() {

        tips.setText("请输入6位数字支付密码");

        //取出Bean对象;
        turnOutBean = (TurnOutBean) getIntent().getExtras().get("turnOutBean");

        //初始化调整软键盘;
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * 用输入的支付密码发起转出请求并处理结果;
     */
    private void determinMethod() {
        //入参:赎回类型,赎回金额,基金公司,基金代码,支付密码;
        String payPwd = newPwdEdt.getCount();


        // Shown before the request and dismissed first in both callbacks, so it closes on every
        // result path.
        final SafeProgressDialog progressDialog = new SafeProgressDialog(JyqTurnOutPwdActivity.this);
        progressDialog.show();

        RedemptionReq request = new RedemptionReq();
        request.setAllowType(turnOutBean.getAllowType());
        request.setAmt(turnOutBean.getAmt());
        request.setFundCorpId(turnOutBean.getFundCorpId());
        request.setFundNo(turnOutBean.getFundNo());
        // The password field sent is the plain concatenation of the first two parts returned by
        // the encryptor, values[0] followed by values[1].
        String[] values = LehomeApplication.instance().encryptPayPwd(payPwd);

        request.setPayPwd(values[0] + values[1]);


        String url = UrlManager.REDEMPTION;

        new JsonBeanRequestEngine.Builder<RedemptionResp>(
                JyqTurnOutPwdActivity.this, url, RedemptionResp.class).setReqEntity(request).setRetryPolicy(new NothingRetryPolicy()).create()
                .asyncRequest(new IJsonBeanListenerImpl<RedemptionResp>(JyqTurnOutPwdActivity.this, false) {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();

                // Only an OperationError carries the server's response code and message. Any other
                // Volley error goes to the generic showErrorMsg below.
                if (error instanceof OperationError) {
                    // handle volley onError

                    OperationError oe = (OperationError) error;
                    String rspCode = oe.getOperationInfo().getRspCd();
                    String errMessage = oe.getOperationInfo().getRspInf();

                    // As the comment below says, J7034 means the trade is still being handled, so
                    // the processing screen is shown instead of success or failure.
                    if ("J7034".equals(rspCode)) {
                        //交易处理中
                        //转到交易处理中界面;
                        gotoTransProcessActivity();
                    } else if ("U0031".equals(rspCode)) {
                        // U0031 密码错误
                        showShortToast(errMessage);
                        // Clearing the input lets the user type six new digits, which fires the
                        // watcher again and resends the request.
                        newPwdEdt.emptyEdit();
                    } else {
                        // Uses the server's message on the failure screen. When there is no
                        // message, only a toast appears and the user stays here.
                        if (!TextUtils.isEmpty(errMessage)) {
                            gotoTurnOutFailActivity(errMessage);
                        } else {
                            showShortToast("转出失败");
                        }
                    }
                } else {
                    showErrorMsg(error, true);
                }

            }

            @Override
            public void onResponse(RedemptionResp entry) {
                progressDialog.dismiss();
                // Any exception while reading the response or starting the success screen ends in
                // the same failure toast, and the user stays on this screen.
                try {
                    String turnOutMoney = entry.getAmt();//转出的金额
                    String fundDate = entry.getFundDate();//基金接收日期
                    String arrDate = entry.getArrDate();//基金到达日期
                    //跳转到转出成功界面;
                    gotoTurnOutSuccessActivity(turnOutMoney, fundDate, arrDate);

                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("转出失败");
                }
            }

        });
    }

    //到转出失败的Activity
    private void gotoTurnOutFailActivity(String message) {
        Intent intent = new Intent(JyqTurnOutPwdActivity.this, JyqTurnOutFailActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("turnOutBean", turnOutBean);
        startActivity(intent);
    }

    //跳转到转出成功页面;
    private void gotoTurnOutSuccessActivity(String amt, String fundDate, String arrDate) {
        Intent intent = new Intent(this, JyqTurnOutSuccessActivity.class);
        //传递数据
        intent.putExtra("amt", amt);
        intent.putExtra("fundDate", fundDate);
        intent.putExtra("arrDate", arrDate);

        intent.putExtra("turnOutBean", turnOutBean);
        startActivity(intent);
    }

    //跳转到交易处理中界面
    private void gotoTransProcessActivity() {
        Intent intent = new Intent(JyqTurnOutPwdActivity.this, TransProcessingActivity.class);
        // Marks the flow as "turnOut" for the processing screen. Unlike the other result screens,
        // no bean is passed.
        intent.putExtra("flag", "turnOut");
        startActivity(intent);
    }

}
