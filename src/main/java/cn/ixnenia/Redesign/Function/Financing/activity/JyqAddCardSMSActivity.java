/*
 * Runs the SMS step of adding a bank card: it reads the holder's details from the launching
 * intent, shows a 60-second resend countdown, can request a new code, and submits the
 * six-character code that opens the fund account. The countdown runs on a background thread that
 * only posts messages, and the main-thread handler makes every view change. onDestroy stops that
 * thread and drops any queued ticks. A submission goes from nextBtn through nextMethod to
 * sendFundOpen. Success shows a confirmation dialog. A failure either shows a toast or opens the
 * failure screen, depending on the server's response code.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.AddCardGetvcodeReq;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.FunopenReq;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;

@FLOW("jqyAddCard")
@LAYOUT(R.layout.activity_resetpwd_getvfcode)
public class JyqAddCardSMSActivity extends BaseActivity {
    @ID(R.id.reset_code_tips)
    private TextView vfcodeTips;
    @ID(R.id.reset_codeEdt)
    private EditText vfcodeEdt;
    @ID(R.id.reset_getCodeBtn)
    private Button getVfcodeBtn;
    @ID(R.id.reset_vfcode_nextBtn)
    private Button nextBtn;

    /**
     * Message codes for the handler. The countdown runnable sends UPDATE_COUNT and COUNT_OVER.
     * initData and a successful code request send GETSMSCODESUCCESS.
     */
    private static final int UPDATE_COUNT = 1;
    private static final int COUNT_OVER = 2;
    private static final int GETSMSCODESUCCESS = 3;
    /**
     * Written only by the countdown thread; the handler reads each tick's value from the message's
     * obj, not from this field.
     */
    private int count;
    /**
     * Holds the latest countdown thread so onDestroy can interrupt it.
     */
    private Thread countThread;
    /**
     * These values are copied from the intent extras in initData. getSMSCode sends all of them,
     * sendFundOpen sends only busType, and the failure screen receives busType as its "flag"
     * extra.
     */
    private String mobilePhone;
    private String realNameStr;
    private String bankCode;
    private  String cardNoStr;
    private  String idNoStr;
    private  String busType;

    @Override
    public void event() {
        getVfcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSMSCode();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMethod();
            }
        });

        vfcodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the length check, so the confirm button tracks the current
                // text.
                judgeBtnIsEnable();
            }
        });
    }


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("添加银行卡");
    }


    @Override
    public void initData() {
        // The intent must carry extras. mobilePhone must also have at least 11 characters, because
        // the handler masks it with substring(7, 11).
        mobilePhone=this.getIntent().getExtras().getString("mobilePhone");
        realNameStr=this.getIntent().getExtras().getString("realName");
        bankCode=this.getIntent().getExtras().getString("bankCode");
        cardNoStr=this.getIntent().getExtras().getString("cardNo");
        idNoStr=this.getIntent().getExtras().getString("idNo");
        busType=this.getIntent().getExtras().getString("busType");
        vfcodeTips.setVisibility(View.INVISIBLE);
        // Starts the tip and countdown as soon as the screen opens, so the resend button stays
        // disabled for the first 60 seconds.
        sendHandlerMsg(GETSMSCODESUCCESS, null);
        // Stays disabled until judgeBtnIsEnable sees exactly six characters.
        nextBtn.setEnabled(false);
        nextBtn.setText("确定");
    }

    /**
     * Sends the entered code with busType under a progress dialog. Every callback path dismisses
     * the dialog before acting on the result.
     */
    private void sendFundOpen(String vfcode) {
      final  ProgressDialogUtil progressDialog=new ProgressDialogUtil(this);
        progressDialog.show();
        FunopenReq req=new FunopenReq();
        req.setBusType(busType);
        req.setVaildCode(vfcode);
        String url=UrlManager.FUNDOPEN;
        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, url,
                HttpCommonModel.class).setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this,false) {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                // Only an OperationError carries a server response code and text; any other
                // failure goes to the base class's showErrorMsg.
                if (error instanceof OperationError) {
                    OperationError e = (OperationError) error;
                    String msg = e.getOperationInfo().getRspInf();
                    String msgCode = e.getOperationInfo().getRspCd();
                    // For code J7025 the toast is shown and the entry is cleared, which also
                    // disables the confirm button through the text watcher.
                    if ("J7025".equals(msgCode)) {
                        NoteUtil.showSpecToast(JyqAddCardSMSActivity.this, msg);
                        //清空验证码
                        vfcodeEdt.setText("");
                    } else {
                        if ("J7026".equals(msgCode)) {
                            NoteUtil.showSpecToast(JyqAddCardSMSActivity.this, msg);
                        } else {
                            // For any other code, a non-empty server message opens the failure
                            // screen; an empty one only shows a generic toast.
                            if (!TextUtils.isEmpty(msg)) {
                                gotoJyqAddCardFailActivity(msg);
                            } else {
                                NoteUtil.showSpecToast(JyqAddCardSMSActivity.this,"添加银行卡失败");
                            }
                        }
                    }
                } else {
                    showErrorMsg(error, true);
                }

            }
            @Override
            public void onResponse(HttpCommonModel resp) {
                progressDialog.dismiss();
                try {
                    // Success is reported only through the bottom dialog; this screen stays open
                    // beneath it.
                    showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }



    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * update views posted from the countdown thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == GETSMSCODESUCCESS) {
                vfcodeTips.setVisibility(View.VISIBLE);
                // Shows the first three and the last four digits of an 11-digit number, with the
                // middle four replaced by asterisks.
                vfcodeTips.setText("已发送校验码到你的手机"+ mobilePhone.substring(0, 3) + "****"+ mobilePhone.substring(7, 11));
                // The button is disabled before the thread starts, and only COUNT_OVER enables it
                // again. The button therefore cannot start a second countdown while one is
                // running.
                getVfcodeBtn.setEnabled(false);
                countThread = new Thread(runnable);
                countThread.start();
            } else if (msg.what == UPDATE_COUNT) {
                int count = (Integer) msg.obj;
                // The runnable sends 59 down to 1, so every tick passes this range check and is
                // shown, for example "59s后重发".
                if (count > 0 && count <= 90) {
                    getVfcodeBtn.setText((count) + "s后重发");
                }
                getVfcodeBtn.setTextColor(getResources().getColor(R.color.texthint));
            } else if (msg.what == COUNT_OVER) {
                // Puts the button back to its clickable state and colour after the last tick.
                getVfcodeBtn.setEnabled(true);
                getVfcodeBtn.setText("重新发送");
                getVfcodeBtn.setTextColor(getResources().getColor(R.color.jyq_blue));
            }else if (msg.what == 11) {
                showShortToast("网络异常");
            }
        }
    };




    /**
     * Pre-decrementing from 60 sends 59 ticks about one second apart, then COUNT_OVER re-enables
     * the button. An interrupt ends the countdown without sending COUNT_OVER.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count = 60;
            while (--count > 0) {
                sendHandlerMsg(UPDATE_COUNT, count);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            sendHandlerMsg(COUNT_OVER, null);
        }
    };

    /**
     * Safe to call from the countdown thread: it only enqueues a message, and the handler
     * processes it on the main thread.
     */
    private void sendHandlerMsg(int what, Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = what;
        handler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the code on every return also disables the confirm button through the text
        // watcher.
        vfcodeEdt.setText("");
    }

    @Override
    protected void onDestroy() {
        if (countThread != null) {
            // Interrupting the thread during its sleep makes the runnable return without posting
            // COUNT_OVER.
            countThread.interrupt();
        }
        // Drops ticks that are already queued, so none of them reach the views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showDialog(){
        // The dialog's confirm button broadcasts "jyqHomepageRefesh" and clears the "jqyAddCard"
        // flow, which is the same name as this class's @FLOW annotation.
        final BottomMsgDialog dialog=new BottomMsgDialog(this,"银行卡添加成功",new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessage("jyqHomepageRefesh");
                ActivityManager.shareInstance().clearFlow("jqyAddCard");
            }
        },"确定",false);
        dialog.show();

    }

    private void judgeBtnIsEnable(){
        String code = vfcodeEdt.getText().toString().trim();
        // After trimming, only a length of exactly six enables confirming; five or seven
        // characters keep the button disabled.
        if (TextUtils.isEmpty(code)||code.length()!=6) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    /**
     * Requests a new SMS code using the card-holder details taken from the intent. On success it
     * restarts the masked tip and countdown through the handler.
     */
    private void getSMSCode(){
        final  ProgressDialogUtil progressDialog=new ProgressDialogUtil(this);
        progressDialog.show();
        AddCardGetvcodeReq req=new AddCardGetvcodeReq();
        req.setBusType(busType);
        req.setUsrName(realNameStr);
        req.setIdType("0");
        req.setBankCode(bankCode);
        req.setIdNo(idNoStr);
        req.setMobileNo(mobilePhone);
        req.setBankAcco(cardNoStr);
        req.setFundCorpId("10000");
        String url=UrlManager.JYQGETVCODE;
        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, url,
                HttpCommonModel.class).setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this,"获取短信验证码失败") {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
            }
            @Override
            public void onResponse(HttpCommonModel resp) {
                progressDialog.dismiss();
                try {
                    // Reuses the same message as initData. The countThread field then points at
                    // the new thread.
                    sendHandlerMsg(GETSMSCODESUCCESS, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void nextMethod(){
        String vfcode = vfcodeEdt.getText().toString().trim();
        // Kept as a guard even though the button is enabled only for six characters; an empty
        // entry shows a toast and sends nothing.
        if (MethodUtils.getInstance().judgeStrIsEmpty(vfcode)) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        sendFundOpen(vfcode);
    }

    private void gotoJyqAddCardFailActivity(String msg){
        // The failure screen receives the server message and busType.
        Intent it=new Intent(this,JyqAddCardFailActivity.class);
        it.putExtra("message",msg);
        it.putExtra("flag",busType);
        startActivity(it);
    }

    private void gotoJyqHomeActivity(){
        Intent it=new Intent(this,LeHomeActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }
}
