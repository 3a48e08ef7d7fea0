/*
 * Runs the SMS check for adding a bank card, either binding only or binding and paying at once, as
 * the AddBankBean's bind type picks. SMS requests write their journal number, and for bind-and-pay
 * the channel token and pay type, back into the bean, and the submit calls read them from it with
 * the typed code. All view changes go through the Handler: GETSMSCODESUCCESS shows the masked
 * phone and starts a countdown thread, whose UPDATE_COUNT ticks and final COUNT_OVER re-enable
 * resending. countThread names the one live countdown, and each completed flow clears the
 * "kjAddCard" flow named in @FLOW.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.AddBankBean;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.AddCardModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.AddGetSMSReqModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddCardReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddCardResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddGetSMSReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddGetSMSResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.KjCardPayUtils;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.MessageDialog;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpSubmitPayRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpTopupSubmitPayRequest;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

@FLOW(value = "kjAddCard")
@LAYOUT(R.layout.activity_resetpwd_getvfcode)
public class AddCardGetSMSActivity extends BaseActivity {
    /**
     * Message codes for the handler: a countdown tick, the end of a countdown (also posted to cut
     * one short), and a sent code, which starts a new countdown.
     */
    private static final int UPDATE_COUNT = 1;
    private static final int COUNT_OVER = 2;
    private static final int GETSMSCODESUCCESS = 3;
    /**
     * Set from the bean in layout and used only to build the masked tip text.
     */
    private String mobilePhone;
    /**
     * Identity of the current countdown worker; it is written on the main thread by the handler
     * and onDestroy and read by the worker, hence volatile, and a worker keeps running only while
     * it is still the value here.
     */
    private volatile Thread countThread;

    @ID(R.id.reset_code_tips)
    private TextView vfcodeTips;
    @ID(R.id.reset_codeEdt)
    private EditText vfcodeEdt;
    @ID(R.id.reset_getCodeBtn)
    private Button getVfcodeBtn;
    @ID(R.id.reset_vfcode_nextBtn)
    private Button nextBtn;

    /**
     * Card and session data handed in under the key "addBankBean"; the SMS and submit methods all
     * read and update this one instance.
     */
    private AddBankBean addBankBean;

    /**
     * Shared by every countdown thread; each GETSMSCODESUCCESS wraps it in a new Thread, so an
     * older run can overlap briefly until it sees it was replaced.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Because the loop test pre-decrements, the first tick shows 59 and the loop stops
            // when left reaches 0, giving about 59 one-second ticks.
            int left = 60;
            // COUNT_OVER, a newer send or destroy replaces countThread, which ends the loop at its
            // next test.
            while (countThread == Thread.currentThread() && --left > 0) {
                try {
                    // Posted before sleeping, so the button shows each new number at once rather
                    // than a second late.
                    sendHandlerMsg(UPDATE_COUNT, left);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // onDestroy interrupts the countdown, which ends here.
                    return;
                }
            }
            // Sent after the loop runs out, so resend is re-enabled; an early end has already
            // been handled by whoever ended it.
            if (countThread == Thread.currentThread()) {
                sendHandlerMsg(COUNT_OVER, null);
            }
        }
    };

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("验证手机号");
    }

    @Override
    protected void event() {
        super.event();
        // The handler disables this resend button while a countdown runs for a known phone and
        // re-enables it on COUNT_OVER.
        getVfcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSMSCode();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextMethod();
            }
        });

        // Rechecking after every change also covers the programmatic setText("") used after a
        // rejected code, which disables the next button again.
        vfcodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                judgeBtnIsEnable();
            }
        });
    }

    @Override
    protected void layout() {
        super.layout();
        addBankBean = (AddBankBean) getIntent().getExtras().get("addBankBean");
        if (addBankBean != null) {
            mobilePhone = addBankBean.getPhone();
            // Posting GETSMSCODESUCCESS here starts the tip and countdown as soon as the screen
            // opens, without an SMS request from this screen.
            sendHandlerMsg(GETSMSCODESUCCESS, null);
            // Bind type "1" is the bind-and-pay path, labelled as paying; any other value, null
            // included, is the bind-only submit.
            if ("1".equals(addBankBean.getBindType())) {
                nextBtn.setText("支付");
            } else {
                nextBtn.setText("提交");
            }
        }
    }

    private void getSMSCode() {
        if ("1".equals(addBankBean.getBindType())) {
            addAndPayGetSms();
        } else {
            addGetSms();
        }
    }

    /**
     * The code is stored in the bean first because each submit method reads it from there, not
     * from the field.
     */
    private void nextMethod() {
        final String smsCode = vfcodeEdt.getText().toString();
        addBankBean.setSmsCode(smsCode);
        if ("1".equals(addBankBean.getBindType())) {
            // For bind-and-pay the business entity picks the top-up submit (the two PDEPOSIT
            // codes) or the ordinary pay submit (TRADE and PUC codes); any other entity value
            // matches no case and nothing is sent.
            BizEntityEnum entity = BizEntityEnum.getByCode(addBankBean.getBizEntity());
            switch (entity) {
                case PDEPOSIT10001:
                case PDEPOSIT20001:
                    addAndPayReChargeNext();
                    break;
                case TRADE10001:
                case TRADE30001:
                case PUC10001:
                    addAndPayNext();
                    break;
            }
        } else {
            addCardNext();
        }
    }

    /**
     * Enables next only for exactly six characters after trimming; for example " 123456 " passes
     * and "12345" does not. Length is the only check.
     */
    private void judgeBtnIsEnable() {
        String value = vfcodeEdt.getText().toString().trim();
        if (TextUtils.isEmpty(value) || value.length() != 6) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // countThread is cleared before the interrupt so the worker fails its identity check and
        // posts no COUNT_OVER, and pending handler messages are dropped so no tick touches views
        // after destroy.
        Thread thread = countThread;
        countThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void addGetSms() {
        ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();
        HttpAddGetSMSReq req = new HttpAddGetSMSReq();
        AddGetSMSReqModel model = new AddGetSMSReqModel();
        // The SMS type "1" and ID type "00" are fixed in every bind-only request; the rest is
        // copied from the bean.
        model.setSmsType("1");
        model.setCardMblNo(addBankBean.getPhone());
        model.setAgrNo(addBankBean.getAgrNo());
        model.setCapCorgNo(addBankBean.getCorgNo());
        model.setCapCardType(addBankBean.getCardType());
        model.setCapCardNo(addBankBean.getCardNo());
        model.setCardCVV2(addBankBean.getCardCVV2());
        model.setCardExpDate(addBankBean.getCardExpDate());
        model.setCardUsrName(addBankBean.getUserName());
        model.setIdType("00");
        model.setIdNo(addBankBean.getIdNO());
        model.setRouteCorgNo(addBankBean.getRouteCorgNo());
        req.setActivity(this);
        req.setHttpRequestModel(model);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpAddGetSMSReq>() {
            @Override
            public void responseSuccess(HttpAddGetSMSReq resultReq) {
                dialog.dismiss();
                HttpAddGetSMSResp model = resultReq.getHttpResponseModel();
                // On "00000" the returned journal number is kept in the bean for addCardNext and a
                // new countdown starts; any other code only shows the server's message.
                if ("00000".equals(model.getRspCd())) {
                    addBankBean.setSmsJmNo(model.getSmsJrnNo());
                    sendHandlerMsg(GETSMSCODESUCCESS, null);
                } else {
                    showShortToast(model.getRspInf());
                }
            }

            @Override
            public void responseFaile(Object... errObj) {
                // Failure and error only close the progress dialog, with no toast, so the resend
                // button stays as it was.
                dialog.dismiss();
            }

            @Override
            public void responseError(Object... errObj) {
                dialog.dismiss();
            }
        });
        req.submitRequest();
    }

    private void addAndPayGetSms() {
        ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();
        // Sends the current channel token and ID type "00" with the card and cashier data; the
        // success branch replaces the token, which both pay submits send, and stores the pay type.
        KjCardPayUtils.addAndPayGetSms(this,addBankBean.getCardNo(),addBankBean.getIdNO(),"00",
                addBankBean.getChannelToken(),addBankBean.getCardCVV2(),addBankBean.getCardExpDate(),
                addBankBean.getCashierJrnNo(),addBankBean.getUserName(),addBankBean.getPhone(), new HttpRequest.HttpResponseListener<HttpAddAndPayGetSMSReq>() {
                    @Override
                    public void responseSuccess(HttpAddAndPayGetSMSReq req) {
                        dialog.dismiss();
                        HttpAddAndPayGetSMSResp model = req.getHttpResponseModel();
                        if ("00000".equals(model.getRspCd())) {
                            addBankBean.setSmsJmNo(model.getSmsJrnNo());
                            addBankBean.setChannelToken(model.getChannelToken());
                            addBankBean.setPayType(model.getPayType());
                            sendHandlerMsg(GETSMSCODESUCCESS, null);
                        } else {
                            showShortToast(model.getRspInf());
                        }
                    }

                    @Override
                    public void responseFaile(Object... objects) {
                        dialog.dismiss();
                    }

                    @Override
                    public void responseError(Object... objects) {
                        dialog.dismiss();
                    }
                });
    }

    private void addCardNext() {
        ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();
        HttpAddCardReq req = new HttpAddCardReq();
        AddCardModel model = new AddCardModel();
        // Only the typed code and the journal number from the last successful SMS request are
        // sent; if none succeeded on this screen, the journal number is whatever the bean already
        // held.
        model.setSmsCode(addBankBean.getSmsCode());
        model.setSmsJrnNo(addBankBean.getSmsJmNo());
        req.setActivity(this);
        req.setHttpRequestModel(model);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpAddCardReq>() {
            @Override
            public void responseSuccess(HttpAddCardReq resultReq) {
                dialog.dismiss();
                HttpAddCardResp model = resultReq.getHttpResponseModel();
                // Success notifies other screens through both message managers ("myCard" and
                // "addCardSuccess") and then clears the "kjAddCard" flow.
                if ("00000".equals(model.getRspCd())) {
                    showShortToast("绑卡成功");
                    MessageManager.manager().sendMessage("myCard");
                    com.soltelor.ljy.frame.manager.MessageManager.manager().sendMessageCommon("addCardSuccess");
                    ActivityManager.shareInstance().clearFlow("kjAddCard");
                } else if ("F1033".equals(model.getRspCd())) {
                    vfcodeEdt.setText("");
                    showShortToast(model.getRspInf());
                } else if ("F1018".equals(model.getRspCd())) {
                    vfcodeEdt.setText("");
                    showShortToast(model.getRspInf());
                    sendHandlerMsg(COUNT_OVER, null);
                } else {
                    showShortToast(model.getRspInf());
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                dialog.dismiss();
                // Unlike the SMS requests, a failed submit shows a toast, the same one for failure
                // and error.
                showShortToast("网络请求超时");
            }

            @Override
            public void responseError(Object... objects) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }
        });
        req.submitRequest();
    }

    private void addAndPayReChargeNext() {
        // Handles the same result codes as addAndPayNext; on success it also broadcasts
        // "PUSH_IMPAY_COMMON_RESULT" through the common message manager.
        ProgressDialogUtil dialog = new ProgressDialogUtil(this, "支付中");
        dialog.show();
        KjCardPayUtils.addAndPayReChargeNext(this, addBankBean.getCashierJrnNo(), addBankBean.getChannelToken(),
                addBankBean.getSmsJmNo(), addBankBean.getSmsCode(), new HttpRequest.HttpResponseListener<HttpTopupSubmitPayRequest>() {
                    @Override
                    public void responseSuccess(HttpTopupSubmitPayRequest request) {
                        dialog.dismiss();
                        if ("00000".equals(request.getHttpResponseModel().getRspCd())) {
                            MessageManager.manager().sendMessage("payResult", true, new Object[]{"success"});
                            com.soltelor.ljy.frame.manager.MessageManager.manager().sendMessageCommon("PUSH_IMPAY_COMMON_RESULT");
                            ActivityManager.shareInstance().clearFlow("kjAddCard");
                        } else if ("F1018".equals(request.getHttpResponseModel().getRspCd())) {
                            vfcodeEdt.setText("");
                            showShortToast(request.getHttpResponseModel().getRspInf());
                            sendHandlerMsg(COUNT_OVER, null);
                        } else if ("F1033".equals(request.getHttpResponseModel().getRspCd())) {
                            vfcodeEdt.setText("");
                            showShortToast(request.getHttpResponseModel().getRspInf());
                        } else if ("F1049".equalsIgnoreCase(request.getHttpResponseModel().getRspCd())) {
                            showCanDialog("银行卡已过期，请联系发卡行");
                        } else if ("F1034".equals(request.getHttpResponseModel().getRspCd())) {
                            showCanDialog("银行卡可用余额不足，请核实后再试");
                        } else {
                            // Any unlisted code ends the flow with the server's message as the
                            // payResult, unlike bind-only, where such codes only show a toast.
                            MessageManager.manager().sendMessage("payResult", true, new Object[]{request.getHttpResponseModel().getRspInf()});
                            ActivityManager.shareInstance().clearFlow("kjAddCard");
                        }
                    }

                    @Override
                    public void responseFaile(Object... objects) {
                        dialog.dismiss();
                        showShortToast("网络请求超时");
                    }

                    @Override
                    public void responseError(Object... objects) {
                        dialog.dismiss();
                        showShortToast("网络请求超时");
                    }
                });
    }

    private void addAndPayNext() {
        ProgressDialogUtil dialog = new ProgressDialogUtil(this, "支付中");
        dialog.show();
        // The second argument is an empty string; the remaining ones come from the bean as filled
        // by the last SMS request.
        KjCardPayUtils.addAndPayNext(this, "", addBankBean.getCashierJrnNo(), addBankBean.getChannelToken(),
                addBankBean.getSmsJmNo(), addBankBean.getSmsCode(), new HttpRequest.HttpResponseListener<HttpSubmitPayRequest>() {
                    @Override
                    public void responseSuccess(HttpSubmitPayRequest request) {
                        dialog.dismiss();
                        // Success posts "success" as the payResult and clears the flow, with no
                        // common-manager broadcast.
                        if ("00000".equals(request.getHttpResponseModel().getRspCd())) {
                            MessageManager.manager().sendMessage("payResult", true, new Object[]{"success"});
                            ActivityManager.shareInstance().clearFlow("kjAddCard");
                        } else if ("F1018".equals(request.getHttpResponseModel().getRspCd())) {
                            vfcodeEdt.setText("");
                            showShortToast(request.getHttpResponseModel().getRspInf());
                            sendHandlerMsg(COUNT_OVER, null);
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
                    public void responseFaile(Object... objects) {
                        dialog.dismiss();
                        showShortToast("网络请求超时");
                    }

                    @Override
                    public void responseError(Object... objects) {
                        dialog.dismiss();
                        showShortToast("网络请求超时");
                    }
                });
    }


    //支付失败时提示，可更换支付方式
    private void showCanDialog(final String msg) {
        // The first button only clears the flow, posting no payResult; the second posts msg as the
        // payResult and then clears it, as the unlisted codes do.
        MessageDialog messageDialog = new MessageDialog(this, "", msg,
                "更换支付方式", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.shareInstance().clearFlow("kjAddCard");
            }
        },
                "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageManager.manager().sendMessage("payResult", true, new Object[]{msg});
                ActivityManager.shareInstance().clearFlow("kjAddCard");
            }
        }
                , false);
        messageDialog.show();
    }

    /**
     * Routes every view update through the handler, so the countdown thread never touches views
     * itself and main-thread callers are applied in posting order.
     */
    private void sendHandlerMsg(int code, Object obj) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * looper, and every field it writes is changed only on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GETSMSCODESUCCESS) {
                if (StringUtil.isNotEmpty(mobilePhone)) {
                    vfcodeTips.setVisibility(View.VISIBLE);
                    // The tip shows the first three and the eighth to eleventh digits, for example
                    // "12345678901" becomes "123****8901".
                    vfcodeTips.setText("已发送校验码到你的手机" + mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7, 11));
                    getVfcodeBtn.setEnabled(false);
                }
                // A new thread starts even when no phone is known; assigning it replaces any
                // running countdown, whose loop then exits without posting COUNT_OVER.
                countThread = new Thread(runnable);
                countThread.start();
            } else if (msg.what == UPDATE_COUNT) {
                // The worker only sends values from 59 down to 1, inside the accepted range of 1
                // to 90.
                int count = (Integer) msg.obj;
                if (count > 0 && count <= 90) {
                    getVfcodeBtn.setText(count + "s后重发");
                }
                // The hint colour is reapplied on every tick, and COUNT_OVER restores the button
                // colour.
                getVfcodeBtn.setTextColor(getResources().getColor(R.color.texthint));
            } else if (msg.what == COUNT_OVER) {
                // Clearing the current thread is what ends a running countdown loop early.
                countThread = null;
                getVfcodeBtn.setEnabled(true);
                getVfcodeBtn.setText("重新发送");
                getVfcodeBtn.setTextColor(getResources().getColor(R.color.new_btn_bg));
            }
        }
    };
}
