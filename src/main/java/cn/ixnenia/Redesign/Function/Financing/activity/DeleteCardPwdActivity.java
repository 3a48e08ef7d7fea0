/*
 * Unbinds a saved bank card after the user types a six-digit pay password. initData reads the card
 * from the intent extras and names its bank in the prompt. The text watcher submits by itself once
 * six digits are entered, with no button press. The password is encrypted and sent together with
 * the card's agreement id. On success a bottom dialog confirms, and its button opens
 * BankCardManageActivity and closes this screen.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.MySafeCardBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.DeletecardReq;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.Financing.util.PayPwdEdit;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Function.KJBankCardManage.activity.BankCardManageActivity;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

/**
 * @Description: 解绑银行卡
 */
@LAYOUT(R.layout.activity_changepaypwd)
public class DeleteCardPwdActivity extends BaseActivity {

    /**
     * Must arrive as the myCardBean extra; initData and determinMethod both dereference it without
     * a null check.
     */
    private MySafeCardBean myCardBean;
    @ID(R.id.changepwd_PaypwdEt)
    private PayPwdEdit newPwdEdt;
    @Override
    public void event() {
        newPwdEdt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Compared with exactly 6, so each edit that brings the entry to six digits sends
                // a new request.
                if (newPwdEdt.getCount().length() == 6) {
                    determinMethod();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    @ID(R.id.changepwd_PaypwdTips)
    private TextView tips;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("解除绑定安全卡");
    }

    @Override
    public void initData() {
        // getExtras can return null if the launching intent carries no extras, and the next line
        // would then throw.
        Bundle bundle = getIntent().getExtras();
        myCardBean = (MySafeCardBean) bundle.get("myCardBean");
        tips.setText("请输入6位数字支付密码\n解除绑定"+myCardBean.getBankDesc());
        // Keeps the soft keyboard shown, since the password view is the only input on this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void determinMethod() {
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);
        progressDialog.show();
        // Read again here rather than passed in, so it is the field's value when the request is
        // built.
        String newpwd = newPwdEdt.getCount();
        DeletecardReq deletecardReq = new DeletecardReq();
        deletecardReq.setAgrId(myCardBean.getAgrId());
        // The two parts returned by encryptPayPwd are joined in order into the single payPwd
        // value.
        String[] encs = LehomeApplication.instance().encryptPayPwd(newpwd);
        deletecardReq.setPayPwd(encs[0]+encs[1]);

        String url = UrlManager.DELETECARD;
        JsonBeanRequestEngine<HttpCommonModel> engine = new JsonBeanRequestEngine.Builder<>(
                this, url, HttpCommonModel.class
        )
                .setReqEntity(deletecardReq)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this,"解绑银行卡失败") {

            // Only the dialog is dismissed on failure; the typed digits stay in the field.
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(HttpCommonModel o) {
                progressDialog.dismiss();
                try {
                    showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog's button is the only way forward: it opens the card list and finishes this
     * activity so back does not return here.
     */
    private void showDialog() {
        new BottomMsgDialog(this,"解除绑定成功",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeleteCardPwdActivity.this, BankCardManageActivity.class);
                startActivity(intent);
                finish();
            }
        },"确定",false).show();
    }
}
