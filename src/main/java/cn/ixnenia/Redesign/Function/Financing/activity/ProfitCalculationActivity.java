/*
 * Shows a trial calculation of projected return for an amount picked on a SeekBar, then routes the
 * user on to log in, fill in details, or start a transfer in. Each SeekBar step is multiplied by
 * 1000 and posted to a Handler, which stores the amount in turnAmt and refreshes the amount label
 * and both return labels. The button calls nextMethod, which reads that amount back, builds a
 * fresh TurnInBean and chooses a route from the login state and the "flag" extra. For "alreadyKh",
 * sendPurchaseauth fills card details into that bean before opening the transfer screen, or maps
 * error codes to a pay-password dialog or the add-card screen.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.PurchaseauthReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.PurchaseauthResp;
import cn.ixnenia.Redesign.Function.Financing.util.ConfirmDialog;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;

/**
 * 预期收益试算
 */
@LAYOUT(R.layout.activity_jyq_profitcalculation)
public class ProfitCalculationActivity extends BaseActivity {

    @ID(R.id.profitcalculation_seekBar)
    private SeekBar seekBar;
    @ID(R.id.profitCalculation_turnIn)
    private Button turnInBtn;
    @ID(R.id.profitcalculation_turnInNum)
    private TextView turnInNum;
    @ID(R.id.profitCalculation_jyqProfit)
    private TextView jyqProfit;
    @ID(R.id.profitCalculation_bankProfit)
    private TextView bankProfit;
    @ID(R.id.profitcalculation_seekMax)
    private TextView seekMax;
    @ID(R.id.profitcalculation_tips)
    private TextView tips;

    /**
     * Rate string read from the Intent extras in layout(). The Handler passes it as a string to
     * PreciseCompute.mul.
     */
    private String currentFeeRat;
    /**
     * Created anew in nextMethod on every button press, so sendPurchaseauth and gotoTurnInActivity
     * depend on nextMethod having run first.
     */
    private TurnInBean turnInBean;
    /**
     * Extra from the caller. Only "notKh" and "alreadyKh" change the button text and the route
     * taken; any other value leaves the button text as it is and makes a logged-in press do
     * nothing.
     */
    private String flag;

    private static final int REFRESTTEXT = 1;
    /**
     * Last amount shown, in whole units of the SeekBar scale (progress × 1000). nextMethod reads
     * it rather than parsing the label.
     */
    private long turnAmt;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so label
     * updates run there even though they are posted from listeners.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESTTEXT) {
                turnAmt = (Long) msg.obj;
                turnInNum.setText(String.valueOf(turnAmt));
                // The app's rate return is turnAmt × currentFeeRat / 365, computed on strings. For
                // example, 10000 with a rate of "0.04" gives 400, then 400 / 365 ≈ 1.10, with 2
                // passed as the third argument.
                String st = PreciseCompute.div(PreciseCompute.mul(String.valueOf(turnAmt),currentFeeRat) ,"365",2);
                jyqProfit.setText(st);
                // The bank comparison uses a fixed factor in double arithmetic. For example, 10000
                // × 0.0035 / 365 ≈ 0.0959, which is then formatted with 2 as the digit argument.
                double bankFeeRat = turnAmt *0.0035/365;
                String bankNum = MethodUtils.getInstance().convertMoneyAsStr(bankFeeRat,2);
                bankProfit.setText(String.valueOf(bankNum));
            }
        }
    };

    @Override
    public void event() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses getProgress() rather than the callback's progress argument. Progress 0
                // yields amount 0, which nextMethod rejects.
                Long mSeekBarProgress = (long) seekBar.getProgress();
                // For example, progress 25 becomes 25000.
                mSeekBarProgress = mSeekBarProgress * 1000;
                sendHandlerMsg(REFRESTTEXT, mSeekBarProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        turnInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMethod();
            }
        });

    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("预期收益试算");
    }

    @Override
    public void layout() {
        // getExtras() is dereferenced directly, so this screen expects to be started with extras
        // present, as ProfitDescriptionActivity does.
        currentFeeRat = getIntent().getExtras().getString("currentFeeRat");
        flag = getIntent().getExtras().getString("flag");
        if("notKh".equals(flag)){
            turnInBtn.setText("立即开通");
        }else if("alreadyKh".equals(flag)){
            turnInBtn.setText("立即转入");
        }
        // Seeds the labels with 10000 before any SeekBar movement, so a press without dragging
        // uses that amount.
        sendHandlerMsg(REFRESTTEXT, 10000L);
    }

    /**
     * Wraps a value into a Message and posts it to the handler, so every label refresh goes
     * through handleMessage.
     */
    private void sendHandlerMsg(int what ,Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 展示Dialog
     */
    private void showPwdTipsDialog(){
        // The button action opens the screen for setting a new pay password; the remaining
        // arguments are passed to ConfirmDialog as given.
        ConfirmDialog myDialog = new ConfirmDialog(this,R.drawable.pop_ico_info_1,"基金账户未设置支付密码，无法转入","",new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                gotoChangePayPwdActivity();
            }
        },"设置支付密码",true);
        myDialog.show();
    }

    private void sendPurchaseauth() {
        // The same fund corp id is set on the bean carried forward and on the auth request.
        turnInBean.setFundCorpId("10000");

        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(this);
        dialogUtil.show();

        PurchaseauthReq req = new PurchaseauthReq();
        req.setFundCorpId("10000");
        String url = UrlManager.PURCHASEAUTH;
        new JsonBeanRequestEngine.Builder<PurchaseauthResp>(this, url, PurchaseauthResp.class)
                .setReqEntity(req)
                .create()
                .asyncRequest(new IJsonBeanListenerImpl<PurchaseauthResp>(this, false) {

                    @Override
                    public void onError(VolleyError volleyError) {
                        // The progress dialog is dismissed first on both the error path and the
                        // success path.
                        dialogUtil.dismiss();
                        if (volleyError instanceof OperationError) {
                            OperationError error = (OperationError) volleyError;
                            String rspInf = error.getOperationInfo().getRspInf();
                            String rspCd = error.getOperationInfo().getRspCd();
                            // "J0501" opens the pay-password dialog, and "J0002" opens add-card
                            // with the fund account user name. Any other operation error shows its
                            // message, or a fixed fallback text when that message is empty.
                            if("J0501".equals(rspCd)){
                                showPwdTipsDialog();
                            }else if("J0002".equals(rspCd)){
                                gotoAddCardActivity(LehomeApplication.STORE_BEAN.fundAct.getUsrName());
                            }else{
                                if (!TextUtils.isEmpty(rspInf)) {
                                    NoteUtil.showSpecToast(ProfitCalculationActivity.this, rspInf);
                                }else {
                                    NoteUtil.showSpecToast(ProfitCalculationActivity.this, "转入鉴权");
                                }
                            }
                        } else {
                            // Errors that are not OperationError, such as network failures, go to
                            // the base class's handler.
                            showErrorMsg(volleyError, true);
                        }
                    }

                    @Override
                    public void onResponse(PurchaseauthResp bean) {
                        dialogUtil.dismiss();
                        // Any exception while copying card fields is printed and swallowed, so the
                        // transfer screen is then not opened.
                        try {
                            turnInBean.setCardDesc(bean.getCardDesc());
                            turnInBean.setBankCode(bean.getBankCode());
                            turnInBean.setBankImage(bean.getBankImage());
                            turnInBean.setBankColor(bean.getBankColor());
                            gotoTurnInActivity();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void nextMethod() {
        turnInBean = new TurnInBean();
        String turnInNumber = turnInNum.getText().toString();
        // The label holds the last turnAmt, so an empty or "0" text means nothing can be
        // transferred.
        if(!MethodUtils.getInstance().judgeStrIsEmpty(turnInNumber) && !"0".equals(turnInNumber)){
            // Scales the amount by 100 before storing it as a string. For example, 10000 becomes
            // "1000000".
            turnInBean.setAmt(String.valueOf(turnAmt * 100));
            if(LehomeApplication.STORE_BEAN.ISLOGIN){

                // On this route, navigation happens only when fundAct exists and its user name is
                // empty. Otherwise the press does nothing.
                if("notKh".equals(flag)){
                    if (LehomeApplication.STORE_BEAN.fundAct != null) {
                        if (MethodUtils.getInstance().judgeStrIsEmpty(LehomeApplication.STORE_BEAN.fundAct.getUsrName())) {
                            gotoPrefectInfoActivity(LehomeApplication.STORE_BEAN.fundAct.getUsrName());
                        }
                    }
                }else if("alreadyKh".equals(flag)){
                    sendPurchaseauth();
                }
            }else {
                // When not logged in, the user goes to SMS login whatever the flag is.
                startActivity(new Intent(ProfitCalculationActivity.this, LoginBySmsActivity.class));
            }
        }else{
            showShortToast("请输入要转入的金额");
        }
    }

    private void gotoTurnInActivity() {
        Intent i = new Intent(this, JyqTurnInActivity.class);
        // Hands the bean, now carrying the amount and card fields, to the transfer screen.
        i.putExtra("turnInBean", turnInBean);
        startActivity(i);
    }

    private void gotoPrefectInfoActivity(String name) {
        Intent intent = new Intent(this,PrefectInformationActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("flag","kh");
        startActivity(intent);
    }

    private void gotoChangePayPwdActivity() {
        startActivity(new Intent(this, InputNewPaypwdActivity.class));
    }

    private void gotoAddCardActivity(String realName) {
        Intent intent = new Intent(this,JyqAddBankCardActivity.class);
        intent.putExtra("realName",realName);
        // Forwards this screen's flag unchanged to the add-card screen.
        intent.putExtra("flag",flag);
        startActivity(intent);
    }

}
