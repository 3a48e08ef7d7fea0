/*
 * Second step of setting a payment password: the screen receives the first entry as the "pwd"
 * extra, asks the user to type it again, and submits once six digits are in. On a match the
 * password is encrypted and posted to the change-password URL with operator type 1. A success
 * dialog's button then clears the "jqySetPwd" flow, the same string given in the FLOW annotation.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.request.SetPaypwdRequest;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.PayPwdEdit;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Function.KJBankCardManage.activity.BankCardManageActivity;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

@FLOW(value = "jqySetPwd")
@LAYOUT(R.layout.activity_changepaypwd)
public class SetPaypwdActivity extends BaseActivity {

    @ID(R.id.changePaypwdBtn)
    private Button changePayPwdBtn;
    @ID(R.id.changepwd_PaypwdEt)
    private PayPwdEdit newPwdEdt;
    /**
     * Set to 1 in layout() and sent unchanged with the request.
     */
    private int operatorType;
    /**
     * First entry from the launching intent; the re-entered value must equal it exactly.
     */
    private String pwd;
    @ID(R.id.changepwd_PaypwdTips)
    private TextView tips;

    Handler handler = new Handler(){
        public void handleMessage(Message message){

        }
    };

    @Override
    public void event() {
        newPwdEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Submit once all six digits have been entered
                if (newPwdEdt.getCount().length() == 6){
                    // Fires on every edit that leaves six digits, so after a mismatch clears the
                    // field the next six digits trigger a fresh check.
                    changePwdMethod();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }

    @Override
    public void layout() {
        getTitleManager().setTitle("设置支付密码");
        operatorType = 1;
        tips.setText("再次输入新的支付密码");
        // Needs extras on the intent; a launch without them fails here with a
        // NullPointerException.
        pwd = getIntent().getExtras().getString("pwd");

        // Keeps the soft keyboard open so the user can type straight into the digit field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void changePwdMethod(){
        String pwdStr = newPwdEdt.getText().toString().trim();
        // Empty input is rejected first, before any comparison with the first entry.
        if(MethodUtils.getInstance().judgeStrIsEmpty(pwdStr)){

            Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!pwdStr.equals(pwd)){
            Toast.makeText(this, "两次密码不相同,请重新输入", Toast.LENGTH_SHORT).show();
            // Clearing the field resets the count, letting the user retype all six digits.
            newPwdEdt.emptyEdit();
            return;
        }

        // The dialog is dismissed in both onError and onResponse, so it closes on either outcome.
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);
        progressDialog.show();

        SetPaypwdRequest setPaypwdRequest =  new SetPaypwdRequest();

        //使用自己的加密
        String[] keys =  LehomeApplication.instance().encryptPayPwd(pwdStr);
        // The request carries the two returned strings joined end to end, which needs an array of
        // at least two elements.
        String paypwd = keys[0]+keys[1];
        setPaypwdRequest.setPayPwd(paypwd);

        setPaypwdRequest.setOperatorType(operatorType);

        String url = UrlManager.CHANGEPAYPWD;
        // Both callbacks are overridden; onError here only dismisses the progress dialog.
        new JsonBeanRequestEngine.Builder<>(this, url, HttpCommonModel.class).setReqEntity(setPaypwdRequest).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this,"设置支付密码失败"){

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(HttpCommonModel response) {
                try {
                    progressDialog.dismiss();

                        // Flags the payment password as set in the shared store before the dialog
                        // appears.
                        LehomeApplication.STORE_BEAN.PWDISSETFLAG = true;
                        new BottomMsgDialog(SetPaypwdActivity.this,"设置支付密码成功",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming the dialog clears the flow this activity is
                                // registered under.
                                ActivityManager.shareInstance().clearFlow("jqySetPwd");
                            }
                        },"确定",false).show();

                } catch (Exception e) {
                    // Failures in the success path are printed and otherwise ignored, so no
                    // message reaches the user.
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendHandlerMsg(int arg,Object obj){
        // arg becomes the message's what field and obj its payload.
        Message message = new Message();
        message.what = arg;
        message.obj =obj;
        handler.sendMessage(message);

    }

    private void gotoJyqHomeActivity() {
        Intent myintent = new Intent(this, LeHomeActivity.class);
        // With CLEAR_TOP, if the home activity is already in the task, activities above it are
        // finished and it comes to the front.
        myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(myintent);

    }

    private void gotoBankManangerActivity() {
        Intent gotoIntent = new Intent(this,BankCardManageActivity.class);
        // Same CLEAR_TOP behavior, returning to an existing bank card screen if one is in the
        // task.
        gotoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(gotoIntent);
    }

}
