/*
 * Collects a bank card number, checks it with the server, and hands the accumulated AddBankBean to
 * the next screen. The intent's bindType decides the flow: "1" takes the add-and-pay path, which
 * also carries cashier and bizEntity values, and any other value takes the plain add path.
 * Real-name data comes from preferences when the cached phone matches, or else from the server; it
 * fills the bean and locks the name field. The card watcher enables the next button, and the next
 * button sends a card BIN query whose response code leads to the detail screen, an SMS request or
 * a dialog. The shared addBankBean is filled step by step across these callbacks, so later steps
 * rely on fields that earlier ones set.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.BankCardEidtText;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.AddAndPayCardBinModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.AddBankBean;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayCardBinReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayCardBinResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpQueryCardBinReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpQueryCardBinResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpQueryRealNameReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.QueryCardBinModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.KjCardPayUtils;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.MessageDialog;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoResponseModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

@FLOW("kjAddCard")
@LAYOUT(R.layout.activity_kj_addcard)
public class KjAddCardNoActivity extends BaseActivity {
    private final static int MY_SCAN_REQUEST_CODE = 1;
    @ID(R.id.kjAddCard_deleteCardNoBtn)
    private ImageButton clearBtn;
    @ID(R.id.kjAddCard_cardNo)
    private BankCardEidtText cardNumEdt;
    @ID(R.id.kjAddCard_nextBtn)
    private Button nextBtn;
    @ID(R.id.addCard_tips)
    private TextView tips;
    @ID(R.id.addCard_content)
    private LinearLayout content;
    @ID(R.id.kjAddCard_nameBtn)
    private ImageButton userNameBtn;
    @ID(R.id.kjAddCard_realName)
    private EditText userNameEdt;
    @ID(R.id.kjAddCard_realName_rl)
    private RelativeLayout realName_rl;
    /**
     * Read once from the intent in layout(). "1" routes the next button to the add-and-pay path.
     * Any other value, including null, routes it to the plain add path.
     */
    private String bindType;
    /**
     * Accumulates what the following screens receive: bind type, cashier values, real-name data,
     * card number and the server's card details. It is created in layout() and passed on as an
     * intent extra.
     */
    private AddBankBean addBankBean;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("添加银行卡");
        getTitleManager().getRightBtn().setBackgroundResource(R.drawable.nav_help_button);
        getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void event() {
        super.event();
        // The help button and the supportBank dialog action both open the same supported-bank
        // page.
        getTitleManager().getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoBankLimit();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same test as layout(), so the branch taken here matches the parameters
                // already stored in the bean.
                if ("1".equals(bindType)) {
                    addAndPayNextMethod();
                } else {
                    addNextMethod();
                }
            }
        });
        cardNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the next button on every edit. The clear button shows only while
                // getBankCardNo() returns non-empty text.
                judgeEdt();
                if (!TextUtils.isEmpty(cardNumEdt.getBankCardNo())) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            }


        });

        userNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNameDialog("持卡人说明", "为了你的账户资金安全,只能绑定持卡人本人的银行卡。");
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which re-runs judgeEdt and so
                // disables the next button.
                cardNumEdt.setText("");
                clearBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void layout() {
        super.layout();
        // The form stays hidden until real-name data is known, either from the cache below or from
        // the success branch of getUserInfo.
        content.setVisibility(View.GONE);
        addBankBean = new AddBankBean();
        // bindType goes into the bean for every flow. The cashier journal number and bizEntity are
        // copied only for the add-and-pay flow, where addAndPayNextMethod and addAndPayGetSms read
        // them.
        bindType = getIntent().getExtras().getString("bindType");
        if ("1".equals(bindType)) {//快捷支付相关参数
            String bizEntity = getIntent().getExtras().getString("bizEntity");
            String cashierJrnNo = getIntent().getExtras().getString("cashierJrnNo");
            addBankBean.setCashierJrnNo(cashierJrnNo);
            addBankBean.setBizEntity(bizEntity);
        }
        addBankBean.setBindType(bindType);
        HttpQueryUserInfoResponseModel userInfo = SharedPreferencesUtil.getInstance(KjAddCardNoActivity.this).getUserRealNameInfo();
        String phone = SharedPreferencesUtil.getInstance(KjAddCardNoActivity.this).getphone_name();
        // The cached record is used only when a phone is stored and equals the record's mobile. A
        // record whose mobile differs from the current phone is ignored, and the server is queried
        // instead.
        if (userInfo != null && !TextUtils.isEmpty(phone) && phone.equals(userInfo.getMobile())) {
            content.setVisibility(View.VISIBLE);
            setUserInfo(userInfo);
        } else {
            getUserInfo();
        }

    }

    /**
     * Queries real-name status behind a progress dialog that every callback dismisses. A success
     * code with a user number either fills the bean through setUserInfo, or marks the user as not
     * real-name. A failed code, a failure or an error shows a toast and keeps the form hidden.
     */
    private void getUserInfo() {
        ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();
        HttpQueryRealNameReq req = new HttpQueryRealNameReq();
        req.setActivity(this);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryRealNameReq>() {
            @Override
            public void responseSuccess(HttpQueryRealNameReq request) {
                dialog.dismiss();
                // "00000" is compared case-insensitively here, while the card queries below
                // compare it exactly.
                if (request.getHttpResponseModel() != null && "00000".equalsIgnoreCase(request.getHttpResponseModel().getRspCd())) {
                    content.setVisibility(View.VISIBLE);
                    HttpQueryUserInfoResponseModel m = request.getHttpResponseModel();
                    if (m != null && !TextUtils.isEmpty(m.getUsrNo())) {
                        if (m.isRealName()) {
                            // Only real-name records are cached, and the check in layout() reads
                            // that cache on later visits.
                            setUserInfo(m);
                            //保存
                            SharedPreferencesUtil.getInstance(KjAddCardNoActivity.this).setUserRealNameInfo(m);

                        } else {
                            // Without real-name data the name row is hidden. judgeEdt then checks
                            // only the card number.
                            addBankBean.setRealNameFlg(false);
                            tips.setText("请绑定本人的银行卡，后续只能绑定此持卡人的银行卡");
                            realName_rl.setVisibility(View.GONE);
                            // With the name row gone, the card field gets 10dp left padding
                            // instead of the 24dp that setUserInfo applies.
                            cardNumEdt.setPadding(MathUtil.diptopx(KjAddCardNoActivity.this, 10), 0, 0, 0);
                        }
                    }
                } else {
                    showShortToast("实名信息查询失败,请检查网络是否正常");
                    content.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFaile(Object... args) {
                dialog.dismiss();
                showShortToast("实名信息查询失败,请检查网络是否正常");
                content.setVisibility(View.GONE);
            }

            @Override
            public void responseError(Object... args) {
                dialog.dismiss();
                showShortToast("实名信息查询失败,请检查网络是否正常");
                content.setVisibility(View.GONE);
            }
        });
        req.submitRequest();

    }

    /**
     * Marks the bean as real-name and copies the name and ID number into it; addAndPayGetSms later
     * sends both. The name field shows the name but is disabled, so the holder cannot be changed
     * on this screen.
     */
    private void setUserInfo(HttpQueryUserInfoResponseModel m) {
        addBankBean.setRealNameFlg(true);
        addBankBean.setUserName(m.getName());
        addBankBean.setIdNO(m.getIdNo());
        tips.setText("请绑定持卡人本人的银行卡");
        realName_rl.setVisibility(View.VISIBLE);
        userNameEdt.setText(m.getName());
        userNameEdt.setEnabled(false);
        cardNumEdt.setPadding(MathUtil.diptopx(this, 24), 0, 0, 0);
    }

    /**
     * Enables next only for a card number of 15 to 20 characters. For example, length 14 fails the
     * <= 14 test, 15 passes, and 21 fails the >= 21 test. In real-name mode the name field must
     * also be non-empty.
     */
    private void judgeEdt() {
        String name = userNameEdt.getText().toString();
        String cardNum = cardNumEdt.getBankCardNo();
        if (addBankBean.isRealNameFlg()) {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNum) || (cardNum.length() <= 14 || cardNum.length() >= 21)) {
                nextBtn.setEnabled(false);
            } else {
                nextBtn.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(cardNum) || (cardNum.length() <= 14 || cardNum.length() >= 21)) {
                nextBtn.setEnabled(false);
            } else {
                nextBtn.setEnabled(true);
            }
        }
    }

    /**
     * 弹出持卡人说明框
     */
    private void showNameDialog(String title, String msg) {
        MessageDialog dialog = new MessageDialog(this, title, msg, "知道了", null, true);
        dialog.show();

    }

    /**
     * Plain add flow: stores the card number in the bean and sends a card BIN query. On success, a
     * card whose isBind is "1" clears the field and shows a notice. Any other card has its details
     * copied into the bean before the detail screen opens. The other codes lead to action dialogs
     * or a toast.
     */
    private void addNextMethod() {
        String name = userNameEdt.getText().toString();
        String cardNum = cardNumEdt.getBankCardNo();
        addBankBean.setCardNo(cardNum);
        ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();

        HttpQueryCardBinReq req = new HttpQueryCardBinReq();
        QueryCardBinModel model = new QueryCardBinModel();
        model.setCardNo(cardNum);
        req.setActivity(this);
        req.setHttpRequestModel(model);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryCardBinReq>() {
            @Override
            public void responseSuccess(HttpQueryCardBinReq request) {
                dialog.dismiss();
                HttpQueryCardBinResp resp = request.getHttpResponseModel();
                if ("00000".equals(resp.getRspCd())) {
                    if ("1".equals(resp.getIsBind())) {
                        cardNumEdt.setText("");
                        showNameDialog("提示", "此卡已被绑定，请绑其他银行卡！");

                    } else {
                        // These fields must be set before gotoCardInforDetailActivity puts the
                        // bean into the intent. The response's argNo is stored as the bean's
                        // agreement number.
                        addBankBean.setAgrNo(resp.getArgNo());
                        addBankBean.setCardType(resp.getCardType());
                        addBankBean.setIsBind(resp.getIsBind());
                        addBankBean.setBankName(resp.getCorgName());
                        addBankBean.setBankImg(resp.getPicUrl());
                        addBankBean.setCorgNo(resp.getCorgNo());
                        addBankBean.setRouteCorgNo(resp.getRouteCorgNo());
                        gotoCardInforDetailActivity(addBankBean);
                    }
                } else if ("F1007".equals(resp.getRspCd())) {
                    cardNumEdt.setText("");
                    // F1007 clears the field. The dialog action opens the supported-bank page
                    // through the flag "supportBank".
                    showCanBindDialog("当前邻里宝尚不支持绑定此类型银行卡，请绑定其他银行卡。", "支持的银行", "supportBank");
                } else if ("F1002".equals(resp.getRspCd())) {
                    // F1002 keeps the entered number and shows the server's message. Its action
                    // opens card management through the flag "unbindCard".
                    showCanBindDialog(resp.getRspInf(), "去解绑", "unbindCard");
                } else if ("F1049".equalsIgnoreCase(resp.getRspCd())) {
                    // F1049 passes an empty action and flag, so the switch in showCanBindDialog
                    // matches no case.
                    showCanBindDialog("银行卡已过期，请联系发卡行", "", "");
                } else {
                    showShortToast(resp.getRspInf());
                }
            }

            @Override
            public void responseFaile(Object... args) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }

            @Override
            public void responseError(Object... args) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }
        });
        req.submitRequest();
    }

    /**
     * Add-and-pay flow: sends the card number together with the bizEntity stored in layout(). On
     * success the channel token is kept and parsed as JSON. The agreement number, card type, bank
     * name, image and institution id are all read from that token, not from separate response
     * fields.
     */
    private void addAndPayNextMethod() {
        String cardNum = cardNumEdt.getBankCardNo();
        addBankBean.setCardNo(cardNum);
        ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();

        HttpAddAndPayCardBinReq req = new HttpAddAndPayCardBinReq();
        AddAndPayCardBinModel model = new AddAndPayCardBinModel();
        model.setCardNo(cardNum);
        model.setBizEntity(addBankBean.getBizEntity());
        req.setActivity(this);
        req.setHttpRequestModel(model);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpAddAndPayCardBinReq>() {
            @Override
            public void responseSuccess(HttpAddAndPayCardBinReq request) {
                dialog.dismiss();
                HttpAddAndPayCardBinResp resp = request.getHttpResponseModel();
                if ("00000".equals(resp.getRspCd())) {
                    addBankBean.setChannelToken(resp.getChannelToken());
                    try {
                        Map<Object, Object> map = new HashMap<>();
                        Gson gson = new Gson();
                        // Gson fills a HashMap from the token, so the casts below expect string
                        // values. A parse or cast exception is only logged; the progress dialog is
                        // already gone and the user stays on this screen.
                        map = gson.fromJson(resp.getChannelToken(), map.getClass());
                        addBankBean.setAgrNo((String) map.get("agreementNo"));
                        // A cardType of "D" becomes "0". Any other value, including a missing one,
                        // becomes "1".
                        if ("D".equals(map.get("cardType"))) {
                            addBankBean.setCardType("0");
                        } else {
                            addBankBean.setCardType("1");
                        }
                        addBankBean.setBankName((String) map.get("instName"));
                        addBankBean.setBankImg((String) map.get("picUrl"));
                        addBankBean.setCorgNo( (String)map.get("instId"));
                        if (resp.isHasBound()) {//如果绑定过快捷支付，短信验证码从快捷支付获取
                            addBankBean.setIsBind("1");
                            // The mobile number from the token must be stored before
                            // addAndPayGetSms, which sends it as the phone.
                            addBankBean.setPhone((String) map.get("mobileNo"));
                            addAndPayGetSms();
                        } else {
                            addBankBean.setIsBind("0");
                            // isBind "0" sends a card that was never bound to the detail screen,
                            // the same screen the plain add flow uses.
                            gotoCardInforDetailActivity(addBankBean);
                        }
                    } catch (Exception e) {
                        NoteUtil.Log(e.toString());
                    }

                } else if ("F1007".equals(resp.getRspCd())) {
                    cardNumEdt.setText("");
                    showCanBindDialog("当前邻里宝尚不支持绑定此类型银行卡，请绑定其他银行卡。", "支持的银行", "supportBank");
                } else {
                    showShortToast(resp.getRspInf());
                }
            }

            @Override
            public void responseFaile(Object... args) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }

            @Override
            public void responseError(Object... args) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }
        });
        req.submitRequest();
    }

    /**
     * Requests an SMS code with the values gathered so far. These include the card number, the ID
     * number and name from setUserInfo, the channel token, CVV2, expiry date, cashier journal
     * number and phone. On success the SMS journal number, the new channel token and the pay type
     * go into the bean and the SMS screen opens. A failure or error only dismisses the dialog and
     * shows no message.
     */
    private void addAndPayGetSms() {
        ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();
        KjCardPayUtils.addAndPayGetSms(this, addBankBean.getCardNo(), addBankBean.getIdNO(), "00", addBankBean.getChannelToken(), addBankBean.getCardCVV2(), addBankBean.getCardExpDate(), addBankBean.getCashierJrnNo(), addBankBean.getUserName(), addBankBean.getPhone(), new HttpRequest.HttpResponseListener<HttpAddAndPayGetSMSReq>() {
            @Override
            public void responseSuccess(HttpAddAndPayGetSMSReq request) {
                dialog.dismiss();
                HttpAddAndPayGetSMSResp resp = request.getHttpResponseModel();
                if ("00000".equals(resp.getRspCd())) {
                    addBankBean.setSmsJmNo(resp.getSmsJrnNo());
                    // Replaces the channel token from the BIN query with the one returned here,
                    // and the SMS screen receives that value.
                    addBankBean.setChannelToken(resp.getChannelToken());
                    addBankBean.setPayType(resp.getPayType());
                    gotoAddCardSMSActivity(addBankBean);
                } else {
                    showShortToast(resp.getRspInf());
                }
            }

            @Override
            public void responseFaile(Object... args) {
                dialog.dismiss();
            }

            @Override
            public void responseError(Object... args) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Carries the whole bean as the "addBankBean" extra, the same key the SMS screen uses.
     */
    private void gotoCardInforDetailActivity(AddBankBean bean) {
        Intent detailIntent = new Intent(this, CardInforDetailActivity.class);
        detailIntent.putExtra("addBankBean", bean);
        startActivity(detailIntent);
    }

    private void gotoBankLimit() {
        Intent intent = new Intent(KjAddCardNoActivity.this, OpenWebViewActivity.class);
        // Opens a fixed web page titled as the supported-bank list inside the in-app web view.
        intent.putExtra("url", "https://static.cardservice.example/quota/bankCardLimit.html");
        intent.putExtra("title", "已支持银行");
        startActivity(intent);
    }

    private void gotoBankCardManageActivity() {
        Intent intent = new Intent(KjAddCardNoActivity.this, BankCardManageActivity.class);
        startActivity(intent);
    }

    /**
     * 可以绑定银行卡的dialog
     *
     * @param flag   unbindCard  表示解绑,supportBank:表示支持的银行
     */
    private void showCanBindDialog(String msg, String action, final String flag) {
        // The action button is routed by flag: "unbindCard" opens card management and
        // "supportBank" opens the supported-bank page. Any other flag leaves the click with no
        // effect.
        MessageDialog dialog = new MessageDialog(this, "提示", msg, "知道了", null, action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (flag) {
                    case "unbindCard":
                        gotoBankCardManageActivity();
                        break;
                    case "supportBank":
                        gotoBankLimit();
                        break;
                }

            }
        }, true);
        dialog.show();
    }

    /**
     * Runs only after the SMS request succeeded, so the bean already holds the SMS journal number
     * and the pay type.
     */
    private void gotoAddCardSMSActivity(AddBankBean bean) {
        Intent smsIntent = new Intent(this, AddCardGetSMSActivity.class);
        smsIntent.putExtra("addBankBean", bean);
        startActivity(smsIntent);
    }
}
