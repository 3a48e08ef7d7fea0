/*
 * Collects the details needed to bind a bank card and requests an SMS verification code before
 * moving on to the SMS entry screen. The card data arrives as an AddBankBean in the intent; layout
 * shows or hides the credit-card and real-name fields from its card type and real-name flag. Every
 * edit, expiry choice or agreement toggle re-runs judgeBtn, which enables the next button only
 * when the visible fields pass their checks. Pressing next copies the inputs into the bean, sends
 * one of two SMS requests chosen by the bean's bind type, and on success forwards the updated bean
 * to AddCardGetSMSActivity.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.AddBankBean;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.AddGetSMSReqModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddGetSMSReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddGetSMSResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.ExpDateDialog;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.KjCardPayUtils;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.MessageDialog;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

/**
 * 卡信息填写
 */
@FLOW("kjAddCard")
@LAYOUT(R.layout.activity_kj_cardinfodetail)
public class CardInforDetailActivity extends BaseActivity {

    @ID(R.id.cardInfoDetail_bankIco)
    private SmartCircleImageView bankIcon;

    @ID(R.id.cardInfoDetail_bankName)
    private TextView cardInfo;

    @ID(R.id.cardInfoDetail_cardInfo)
    private TextView bankInfoTxt;

    @ID(R.id.cardInfoDetail_userInfo)
    private TextView userInfoTxt;

    @ID(R.id.cardInfoDetail_exp)
    private TextView expTxt;

    @ID(R.id.cardInfoDetail_cvv2)
    private EditText cvv2Edt;

    @ID(R.id.cardInfoDetail_credit_cvvAndExp)
    private LinearLayout credit_cvvAndExp;

    @ID(R.id.cardInfoDetail_realName_rl)
    private RelativeLayout realName_rl;

    @ID(R.id.cardInfoDetail_idNo_rl)
    private RelativeLayout idNo_rl;

    @ID(R.id.cardInfoDetail_idNo)
    private EditText idEdt;

    @ID(R.id.cardInfoDetail_realName)
    private EditText userNameEdt;

    @ID(R.id.cardInfoDetail_nameBtn)
    private ImageButton nameBtn;

    @ID(R.id.cardInfoDetail_phone)
    private EditText phoneEdt;

    @ID(R.id.cardInfoDetail_phoneBtn)
    private ImageButton phoneBtn;

    @ID(R.id.cardInfoDetail_check)
    private CheckBox agreeBtn;

    @ID(R.id.cardInfoDetail_agreement_text)
    private TextView agreeTxt;

    @ID(R.id.cardInfoDetail_nextBtn)
    private Button nextBtn;

    /**
     * Card data read from the intent in layout, then filled with the user's input in nextMethod
     * and passed on. Most methods read it without a null check, so they rely on layout having set
     * it.
     */
    private AddBankBean addBankBean;
    /**
     * Mirrors the agreement checkbox and is one of the conditions judgeBtn needs for enabling
     * next. It starts true, so before any toggle the agreement counts as accepted.
     */
    private boolean selectFrag = true;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("填写银行卡信息");
    }

    @Override
    protected void event() {
        // Every input that affects the next button is wired here: the expiry text is updated
        // through a dialog rather than typing, so its re-check runs from the dialog callback
        // instead of the text watcher.
        super.event();

        expTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });

        nameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog("持卡人说明", "为了你的账户资金安全,只能绑定持卡人本人的银行卡。");
            }
        });

        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog("手机号说明", "银行预留的手机号是办理该银行卡时所填写的手机号码。\n没有预留、手机号忘记或者已停用，请联系银行客服更新处理。");
            }
        });

        agreeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBtn(isChecked);
            }
        });

        agreeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBankAgree();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMethod();
            }
        });

        // One shared watcher on all four edit fields, so a change in any of them re-evaluates the
        // whole form at once.
        cvv2Edt.addTextChangedListener(onTextWatcher);
        userNameEdt.addTextChangedListener(onTextWatcher);
        idEdt.addTextChangedListener(onTextWatcher);
        phoneEdt.addTextChangedListener(onTextWatcher);

    }

    /**
     * Keeps selectFrag in step with the checkbox, swaps the checkbox image for the checked or
     * unchecked look, then re-checks the next button because acceptance is one of its conditions.
     */
    private void checkBtn(boolean isChecked) {
        if (isChecked) {
            selectFrag = true;
            Drawable drawableLeft = getResources().getDrawable(R.drawable.cells_bill_button_sel);
            agreeBtn.setButtonDrawable(drawableLeft);
        } else {
            selectFrag = false;
            Drawable drawableLeft = getResources().getDrawable(R.drawable.cells_property_bill_button_2_1);
            agreeBtn.setButtonDrawable(drawableLeft);
        }
        judgeBtn();
    }

    @Override
    protected void layout() {
        super.layout();

        // The bean must be passed under the key "addBankBean"; everything below is skipped when it
        // is absent, and any exception while filling the header is swallowed so the screen still
        // opens.
        addBankBean = (AddBankBean) getIntent().getExtras().get("addBankBean");
        if (addBankBean != null) {
            try {
                // Nothing is filled in when the card type is empty, and judgeBtn also does nothing
                // in that case, so the next button keeps its layout default.
                if (!TextUtils.isEmpty(addBankBean.getCardType())) {

                    if (!TextUtils.isEmpty(addBankBean.getBankImg())) {
                        bankIcon.setImageUrl(addBankBean.getBankImg());
                    }

                    String cardC = "";
                    if (!TextUtils.isEmpty(addBankBean.getCardNo())) {
                        // Keeps only the last four digits for the header, e.g. a card number
                        // "1234567890123456" yields "3456".
                        cardC = addBankBean.getCardNo().substring(addBankBean.getCardNo().length() - 4, addBankBean.getCardNo().length());
                    }

                    // Type "0" is labelled as a savings card and hides the CVV2 and expiry group;
                    // any other non-empty type is labelled as a credit card and shows the
                    // card-info text plus that group. Both branches then apply the real-name rule.
                    if ("0".equals(addBankBean.getCardType())) {
                        cardInfo.setText(addBankBean.getBankName() + "储蓄卡(尾号" + cardC + ")");
                        bankInfoTxt.setVisibility(View.GONE);
                        credit_cvvAndExp.setVisibility(View.GONE);
                        setUIFromeRealName();
                    } else {
                        cardInfo.setText(addBankBean.getBankName() + "信用卡(尾号" + cardC + ")");
                        bankInfoTxt.setVisibility(View.VISIBLE);
                        credit_cvvAndExp.setVisibility(View.VISIBLE);
                        setUIFromeRealName();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * When the bean already has a verified real name, the name and ID rows are hidden because
     * those values come from the bean; otherwise the user must enter them.
     */
    private void setUIFromeRealName() {
        if (addBankBean.isRealNameFlg()) {
            realName_rl.setVisibility(View.GONE);
            idNo_rl.setVisibility(View.GONE);
        } else {
            realName_rl.setVisibility(View.VISIBLE);
            idNo_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged does work, re-checking the next button after each edit completes.
     */
    TextWatcher onTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {
            judgeBtn();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    };

    /**
     * Picks one of four rule sets from card type and real-name flag, and only checks fields that
     * are visible for that combination. The phone must be exactly 11 characters in every case, and
     * acceptance is always required.
     */
    private void judgeBtn() {
        String expStr = expTxt.getText().toString();
        String cvv2Str = cvv2Edt.getText().toString();
        String nameStr = userNameEdt.getText().toString();
        String idStr = idEdt.getText().toString();
        String phoneStr = phoneEdt.getText().toString();
        if (addBankBean != null && !TextUtils.isEmpty(addBankBean.getCardType())) {
            if ("0".equals(addBankBean.getCardType())) {
                if (addBankBean.isRealNameFlg()) {
                    // Savings card with real name known: only the phone and agreement matter, e.g.
                    // "1380013800" (10 digits) keeps next disabled.
                    if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11 && selectFrag) {
                        nextBtn.setEnabled(true);
                    } else {
                        nextBtn.setEnabled(false);
                    }
                } else {
                    // Savings card without real name: the name must be non-empty and the ID must
                    // be 15 or 18 characters long, so a 17-character ID keeps next disabled.
                    if (TextUtils.isEmpty(nameStr)
                            || TextUtils.isEmpty(idStr) || (idStr.length() != 15 && idStr.length() != 18)
                            || TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11
                            || !selectFrag) {
                        nextBtn.setEnabled(false);
                    } else {
                        nextBtn.setEnabled(true);
                    }
                }
            } else {
                if (addBankBean.isRealNameFlg()) {
                    // Credit card with real name known: expiry, CVV2 and phone are required. CVV2
                    // is only checked for being non-empty, not for its length.
                    if (TextUtils.isEmpty(expStr)
                            || TextUtils.isEmpty(cvv2Str) || TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11
                            || !selectFrag) {
                        nextBtn.setEnabled(false);
                    } else {
                        nextBtn.setEnabled(true);
                    }
                } else {
                    // Credit card without real name: all five fields are required, with the same
                    // ID and phone length rules as the savings case.
                    if (TextUtils.isEmpty(expStr)
                            || TextUtils.isEmpty(cvv2Str)
                            || TextUtils.isEmpty(nameStr)
                            || TextUtils.isEmpty(idStr) || (idStr.length() != 15 && idStr.length() != 18)
                            || TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11
                            || !selectFrag) {
                        nextBtn.setEnabled(false);
                    } else {
                        nextBtn.setEnabled(true);
                    }
                }
            }
        }
    }

    private void showNameDialog(String title, String content) {
        // A single-button message dialog used for the field help texts and for the already-bound
        // response.
        MessageDialog messageDialog = new MessageDialog(this, title, content, "知道了", null, true);
        messageDialog.show();
    }

    private void selectTime() {
        // The dialog is given expTxt to show the chosen date; the callback re-runs judgeBtn
        // because expTxt has no text watcher.
        ExpDateDialog expDateDialog = new ExpDateDialog(this, expTxt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeBtn();
            }
        }, true);
        expDateDialog.show();
    }

    /**
     * Copies the form into the bean before the request so the request builders and the next screen
     * read the same values.
     */
    private void nextMethod() {
        String expStr = expTxt.getText().toString();
        String cvv2Str = cvv2Edt.getText().toString();
        String nameStr = userNameEdt.getText().toString();
        String idStr = idEdt.getText().toString();
        String phoneStr = phoneEdt.getText().toString();

        if (!TextUtils.isEmpty(expStr)) {
            // The slash is removed before storing, e.g. "12/25" becomes "1225"; an empty expiry
            // leaves the bean's existing value untouched.
            addBankBean.setCardExpDate(expStr.replace("/", ""));
        }

        // CVV2 is stored even for savings cards, where its hidden field is normally empty.
        addBankBean.setCardCVV2(cvv2Str);
        // Name and ID are only overwritten when the user had to type them; with a real name known,
        // the bean's own values are kept.
        if (!addBankBean.isRealNameFlg()) {
            addBankBean.setUserName(nameStr);
            addBankBean.setIdNO(idStr);
        }
        addBankBean.setPhone(phoneStr);

        getSMSCode();
    }

    private void getSMSCode() {
        // Bind type "1" uses the combined add-and-pay SMS request; any other value, including
        // null, uses the plain add-card request.
        if ("1".equals(addBankBean.getBindType())) {
            addAndPayGetSms();
        } else {
            addGetSms();
        }
    }

    /**
     * Builds the add-card SMS request from the bean with fixed sms type "1" and ID type "00". A
     * progress dialog is shown first and dismissed in each of the three callbacks.
     */
    private void addGetSms() {
        final ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();
        HttpAddGetSMSReq httpAddGetSMSReq = new HttpAddGetSMSReq();
        AddGetSMSReqModel addGetSMSReqModel = new AddGetSMSReqModel();
        addGetSMSReqModel.setSmsType("1");
        addGetSMSReqModel.setCardMblNo(addBankBean.getPhone());
        addGetSMSReqModel.setAgrNo(addBankBean.getAgrNo());
        addGetSMSReqModel.setCapCorgNo(addBankBean.getCorgNo());
        addGetSMSReqModel.setCapCardType(addBankBean.getCardType());
        addGetSMSReqModel.setCapCardNo(addBankBean.getCardNo());
        addGetSMSReqModel.setCardCVV2(addBankBean.getCardCVV2());
        addGetSMSReqModel.setCardExpDate(addBankBean.getCardExpDate());
        addGetSMSReqModel.setCardUsrName(addBankBean.getUserName());
        addGetSMSReqModel.setIdType("00");
        addGetSMSReqModel.setIdNo(addBankBean.getIdNO());
        addGetSMSReqModel.setRouteCorgNo(addBankBean.getRouteCorgNo());
        httpAddGetSMSReq.setActivity(this);
        httpAddGetSMSReq.setHttpRequestModel(addGetSMSReqModel);
        httpAddGetSMSReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpAddGetSMSReq>() {
            @Override
            public void responseSuccess(HttpAddGetSMSReq request) {
                dialog.dismiss();
                HttpAddGetSMSResp httpAddGetSMSResp = request.getHttpResponseModel();
                // Only response code "00000" stores the SMS journal number and continues; "F1001"
                // shows a dialog saying the card is already bound, and any other code shows the
                // server's message as a toast.
                if ("00000".equals(httpAddGetSMSResp.getRspCd())) {
                    addBankBean.setSmsJmNo(httpAddGetSMSResp.getSmsJrnNo());
                    gotoAddCardSMSActivity(addBankBean);
                } else if ("F1001".equals(httpAddGetSMSResp.getRspCd())) {
                    showNameDialog("提示", "此卡已被绑定，请绑其他银行卡！");
                } else {
                    showShortToast(httpAddGetSMSResp.getRspInf());
                }
            }

            // Failure and error only close the progress dialog, leaving the form as it was so the
            // user can press next again.
            @Override
            public void responseFaile(Object... args) {
                dialog.dismiss();
            }

            @Override
            public void responseError(Object... args) {
                dialog.dismiss();
            }
        });
        httpAddGetSMSReq.submitRequest();
    }

    /**
     * Same pattern as addGetSms, but the request is built by KjCardPayUtils from the bean's
     * channel token and cashier journal number along with the card and user fields, again with ID
     * type "00".
     */
    private void addAndPayGetSms() {
        final ProgressDialogUtil dialog = new ProgressDialogUtil(this);
        dialog.show();
        KjCardPayUtils.addAndPayGetSms(this, addBankBean.getCardNo(), addBankBean.getIdNO(), "00",
                addBankBean.getChannelToken(), addBankBean.getCardCVV2(), addBankBean.getCardExpDate(),
                addBankBean.getCashierJrnNo(), addBankBean.getUserName(), addBankBean.getPhone(),
                new HttpRequest.HttpResponseListener<HttpAddAndPayGetSMSReq>() {
                    @Override
                    public void responseSuccess(HttpAddAndPayGetSMSReq request) {
                        dialog.dismiss();
                        HttpAddAndPayGetSMSResp httpAddAndPayGetSMSResp = request.getHttpResponseModel();
                        // On "00000" the response also replaces the channel token and pay type in
                        // the bean, so the SMS screen works with these new values. This path has
                        // no special case for an already-bound card.
                        if ("00000".equals(httpAddAndPayGetSMSResp.getRspCd())) {
                            addBankBean.setSmsJmNo(httpAddAndPayGetSMSResp.getSmsJrnNo());
                            addBankBean.setChannelToken(httpAddAndPayGetSMSResp.getChannelToken());
                            addBankBean.setPayType(httpAddAndPayGetSMSResp.getPayType());
                            gotoAddCardSMSActivity(addBankBean);
                        } else {
                            showShortToast(httpAddAndPayGetSMSResp.getRspInf());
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
     * The whole bean is passed under the same "addBankBean" key this screen reads, so the next
     * screen receives every field gathered so far.
     */
    private void gotoAddCardSMSActivity(AddBankBean bean) {
        Intent intent = new Intent(this, AddCardGetSMSActivity.class);
        intent.putExtra("addBankBean", bean);
        startActivity(intent);
    }

    /**
     * Opens the quick-payment agreement page in the in-app web view, with its page title passed
     * alongside the address.
     */
    private void gotoBankAgree() {
        Intent intent = new Intent(this, OpenWebViewActivity.class);
        intent.putExtra("url", "https://static.example/agreement/app/quickPayServiceAgreement.html");
        intent.putExtra("title", "快捷支付协议");
        startActivity(intent);
    }

}
