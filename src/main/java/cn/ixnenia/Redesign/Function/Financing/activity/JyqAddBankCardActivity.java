/*
 * Collects the bank, card number and phone for the holder whose name and ID number arrive in the
 * launching intent, then asks the server for an SMS code and opens the SMS screen on success.
 * event() wires every input so that each edit or checkbox change re-runs judgeEdt, which enables
 * the next button only when all fields pass their length rules and the agreement box is ticked.
 * Tapping the bank name loads the bank list into a full-screen popup; the chosen entry replaces
 * bankBean, whose bank code getSMS later sends. busType is fixed once in initData from the "flag"
 * extra and goes into both the SMS and account-opening requests. Some SMS error codes skip the SMS
 * screen and call sendFundOpen directly.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.adapter.BankNameListAdapter;
import cn.ixnenia.Redesign.Function.Financing.model.bean.BankBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.AddCardGetvcodeReq;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.FunopenReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.BankListResp;
import cn.ixnenia.Redesign.Function.Financing.util.BankCardEidtText;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.Financing.util.BottomThreeBtnDialog;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.WebViewActivity;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;

import java.util.ArrayList;

/**
 * Description：新增银行卡
 */
@FLOW("jqyAddCard")
@LAYOUT(R.layout.activity_jyq_addbankcard)
public class JyqAddBankCardActivity extends BaseActivity {
    /**
     * Used only as the anchor view below which the bank-list popup is shown.
     */
    @ID(R.id.addBankCard_title)
    private View title;
    @ID(R.id.addCard_realName)
    private String realNameStr;
    @ID(R.id.addCard_realName)
    private String idNoStr;

    @ID(R.id.addCard_realName)
    private TextView realName;
    @ID(R.id.addCard_bankName)
    private TextView bankName;
    @ID(R.id.addCard_bankIcon)
    private SmartCircleImageView bankIcon;
    @ID(R.id.addCard_cardNo)
    private BankCardEidtText cardNo;
    @ID(R.id.addCard_phone)
    private EditText mobilePhone;
    @ID(R.id.addCard_agreement_text)
    private TextView agreement_text;
    @ID(R.id.addCard_check)
    private CheckBox checkBtn;
    /**
     * Mirrors the agreement checkbox; it starts true, so judgeEdt treats the agreement as accepted
     * until the user unticks the box.
     */
    private boolean selectFrag = true;
    @ID(R.id.addCard_nextBtn)
    private Button nextBtn;

    /**
     * Starts as an empty bean in initData and is replaced by the popup selection; its bank code
     * drives both the popup highlight and the SMS request.
     */
    private BankBean bankBean;//银行卡信息

    private String flag;//标志是kh还是addCard
    /**
     * Set once in initData: a "kh" flag gives "0", any other flag, null included, gives "1".
     */
    private String busType;//标记是绑定安全卡还是绑定储蓄卡 1-绑定储蓄卡 0-绑定安全卡

    @Override
    public void event() {
        bankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBankInfoList();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextMethod();
            }
        });
        // This watcher also fires when a bank is picked in the popup, because the selection sets
        // this view's text.
        bankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                judgeEdt();
            }
        });
        cardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                judgeEdt();
            }
        });
        mobilePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                judgeEdt();
            }
        });
        // The button image is swapped by hand for each state, and judgeEdt re-runs so that
        // unticking the box disables the next button at once.
        checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    selectFrag = true;
                    checkBtn.setButtonDrawable(getResources().getDrawable(R.drawable.cells_bill_button_sel));
                }else {
                    selectFrag = false;
                    checkBtn.setButtonDrawable(getResources().getDrawable(R.drawable.cells_property_bill_button_2_1));
                }
                judgeEdt();
            }
        });
        agreement_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAgreeDialog();
            }
        });
    }

    /**
     * @description 设置标题
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("绑定安全卡");
    }

    @Override
    public void initData() {
        // Created empty so showBankList can read a bank code from it before any bank has been
        // chosen.
        bankBean = new BankBean();
        // getExtras() returns null for an intent with no extras, so launching this screen without
        // them throws here.
        realNameStr = getIntent().getExtras().getString("realName");
        idNoStr = getIntent().getExtras().getString("idNo");
        flag = getIntent().getExtras().getString("flag");
        // Example: flag "kh" gives busType "0"; flag "addCard" or a missing flag gives "1".
        if ("kh".equals(flag)) {
            busType = "0";
        } else {
            busType = "1";
        }
        // Before a bank is picked the icon is hidden and the text has only a 10dp right padding;
        // picking a bank adds a 40dp left padding to make room for the icon.
        bankName.setPadding(0, 0, MethodUtils.getInstance().dip2px(this, 10), 0);
        bankIcon.setVisibility(View.GONE);
        realName.setText(realNameStr);
    }

    /**
     * @description  获取银行卡列表
     */
    private void getBankInfoList() {
        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(this);
        dialogUtil.show();
        // No request body is sent; the reply is parsed as BankListResp.
        String url = UrlManager.BANKLIST;
        JsonBeanRequestEngine.Builder<BankListResp> builder = new JsonBeanRequestEngine.Builder<>(this, url, BankListResp.class);
        JsonBeanRequestEngine<BankListResp> engine = builder.setReqEntity(null).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<BankListResp>(this, "查询银行卡列表失败") {
            @Override
            public void onError(VolleyError e) {
                dialogUtil.dismiss();
            }

            @Override
            public void onResponse(BankListResp bankListResp) {
                // The spinner is dismissed first so it closes even when parsing below throws.
                dialogUtil.dismiss();
                try {
                    if (bankListResp != null){
                        // A null reply or an empty list shows nothing, so the tap on the bank name
                        // has no visible effect.
                        if (bankListResp.getBankInfList()!=null&&bankListResp.getBankInfList().size()>0){
                            ArrayList<BankBean> list = bankListResp.getBankInfList();
                            showBankList(title,list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * @description  判断添加银行卡界面的输入框填写情况,按钮的可读性
     */
    private void judgeEdt() {
        String realNameHint = realName.getText().toString();
        String bankNameHint = bankName.getText().toString();
        String cardNoStr = cardNo.getBankCardNo();
        String mobilePhoneStr = mobilePhone.getText().toString();
        // The button is enabled only if real name and bank name are non-empty, the card number has
        // 15 to 20 characters, the phone has exactly 11 and the box is ticked. Example:
        // 16-character card, 11-digit phone, bank chosen, box ticked gives enabled; a 14-character
        // card gives disabled.
        if (MethodUtils.getInstance().judgeStrIsEmpty(realNameHint)||MethodUtils.getInstance().judgeStrIsEmpty(bankNameHint)
                ||MethodUtils.getInstance().judgeStrIsEmpty(cardNoStr)||cardNoStr.length()<=14||cardNoStr.length()>=21
                ||MethodUtils.getInstance().judgeStrIsEmpty(mobilePhoneStr)||mobilePhoneStr.length()!=11||!selectFrag){
            nextBtn.setEnabled(false);
        }else {
            nextBtn.setEnabled(true);
        }
    }

    /**
     * @description 下一步按钮响应事件
     */
    private void  nextMethod(){
        String realNameHint = realName.getText().toString();
        String bankNameHint = bankName.getText().toString();
        String cardNoStr = cardNo.getBankCardNo();
        String mobilePhoneStr = mobilePhone.getText().toString();

        // Checks run in order and stop at the first failure with a toast; the card length test
        // here accepts 14 to 21 characters, and the real name is not checked.
        if (MethodUtils.getInstance().judgeStrIsEmpty(bankNameHint)){
            showShortToast("请选择银行");
            return;
        }
        if (MethodUtils.getInstance().judgeStrIsEmpty(cardNoStr)){
            showShortToast("请输入储蓄卡卡号");
            return;
        }else if (cardNoStr.length() < 14 || cardNoStr.length() > 21) {
            showShortToast("请输入正确的储蓄卡卡号");
            return;
        }
        if (MethodUtils.getInstance().judgeStrIsEmpty(mobilePhoneStr)){
            showShortToast("请输入储蓄卡卡号");
            return;
        }
        // The ID number comes from the launching intent, not from any view.
        getSMS(realNameHint,idNoStr,mobilePhoneStr,cardNoStr);
    }

    /**
     * @description 获取短信验证码
     */
    private void getSMS(String realNameStr,String idNo,String mobilePhone,String cardNo) {
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);
        progressDialog.show();
        AddCardGetvcodeReq req = new AddCardGetvcodeReq();
        // busType tells the server which kind of card is being bound, as set in initData.
        req.setBusType(busType);//标记bus
        req.setUsrName(realNameStr);//用户名
        req.setIdType("0");//证件类型
        // Reads the code from whichever bank was last picked in the popup.
        req.setBankCode(bankBean.getBankCode());//银行代码
        req.setIdNo(idNo);//证件号
        req.setMobileNo(mobilePhone);//手机号
        req.setBankAcco(cardNo);//银行帐号
        req.setFundCorpId("10000");//基金公司代码

        String url = UrlManager.JYQGETVCODE;
        JsonBeanRequestEngine.Builder<HttpCommonModel> builder = new JsonBeanRequestEngine.Builder<>(this, url, HttpCommonModel.class);
        JsonBeanRequestEngine<HttpCommonModel> engine = builder.setReqEntity(req).create();
        // Errors are handled entirely in onError below.
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this,false) {
            @Override
            public void onError(VolleyError e) {
                progressDialog.dismiss();
                // An OperationError carries the server's response code and message; any other
                // error, such as a network failure, goes to showErrorMsg.
                if (e instanceof OperationError) {
                    OperationError operationError = (OperationError) e;
                    String rspInf = operationError.getOperationInfo().getRspInf();
                    String rspCd = operationError.getOperationInfo().getRspCd();

                    // J2004 points at the phone field and J2005 at the card field: each shows the
                    // server message and moves focus to that field.
                    if ("J1003".equals(rspCd)) {
                        NoteUtil.showSpecToast(JyqAddBankCardActivity.this, rspInf);
                    } else if ("J2004".equals(rspCd)) {
                        showShortToast(rspInf);
                        JyqAddBankCardActivity.this.mobilePhone.setFocusable(true);
                        JyqAddBankCardActivity.this.mobilePhone.setFocusableInTouchMode(true);
                        JyqAddBankCardActivity.this.mobilePhone.requestFocus();
                        JyqAddBankCardActivity.this.mobilePhone.findFocus();
                    } else if ("J2005".equals(rspCd)) {
                        NoteUtil.showSpecToast(JyqAddBankCardActivity.this,rspInf);
                        JyqAddBankCardActivity.this.cardNo.setFocusable(true);
                        JyqAddBankCardActivity.this.cardNo.setFocusableInTouchMode(true);
                        JyqAddBankCardActivity.this.cardNo.requestFocus();
                        JyqAddBankCardActivity.this.cardNo.findFocus();
                    }else if ("J7027".equals(rspCd)||"J7028".equals(rspCd)){
                        sendFundOpen("");//调用开户接口
                    } else {
                        // Falls back to a fixed message when the server sends no text.
                        if (!TextUtils.isEmpty(rspInf)) {
                            NoteUtil.showSpecToast(JyqAddBankCardActivity.this, rspInf);
                        } else {
                            NoteUtil.showSpecToast(JyqAddBankCardActivity.this, "获取短信验证码失败");
                        }
                    }
                }else {
                    showErrorMsg(e,true);
                }
            }

            @Override
            public void onResponse(HttpCommonModel httpCommonModel) {
                progressDialog.dismiss();
                try {
                    // Any exception while starting the next screen is only logged.
                    gotoJyqAddCardSMSActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @description 跳转到短信验证界面
     */
    private void gotoJyqAddCardSMSActivity() {
        // Values are read again from the views when the reply arrives, so edits made while the
        // request was pending are what the SMS screen receives.
        String realNameHint = realName.getText().toString();
        String cardNoStr = cardNo.getBankCardNo();
        String mobilePhoneStr = mobilePhone.getText().toString();

        Intent intent = new Intent(this, JyqAddCardSMSActivity.class);
        intent.putExtra("realName", realNameHint);
        intent.putExtra("bankCode", bankBean.getBankCode());
        intent.putExtra("cardNo", cardNoStr);
        intent.putExtra("mobilePhone", mobilePhoneStr);
        intent.putExtra("idNo", idNoStr);
        // Passes on both busType and the ID number so the SMS screen can repeat the same binding.
        intent.putExtra("busType", busType);
        startActivity(intent);
    }

    /**
     * @description 开户
     */
    private void sendFundOpen(String vaildCode) {
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);
        progressDialog.show();
        // Only busType and the validation code are sent; card details are not part of this
        // request.
        FunopenReq req = new FunopenReq();
        req.setBusType(busType);//如果要绑定储蓄卡 busType填1 ；如果绑定安全卡 busType填0，
        req.setVaildCode(vaildCode);
        String url = UrlManager.FUNDOPEN;
        JsonBeanRequestEngine.Builder<HttpCommonModel> builder = new JsonBeanRequestEngine.Builder<>(this, url, HttpCommonModel.class);
        JsonBeanRequestEngine<HttpCommonModel> engine = builder.setReqEntity(req).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, "添加银行卡失败") {
            @Override
            public void onError(VolleyError e) {
                progressDialog.dismiss();
            }
            @Override
            public void onResponse(HttpCommonModel response) {
                progressDialog.dismiss();
                try {
                    // The dialog's confirm button clears the "jqyAddCard" flow, the same name this
                    // class and JyqAddCardFailActivity carry in @FLOW.
                    new BottomMsgDialog(JyqAddBankCardActivity.this, "银行卡添加成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityManager.shareInstance().clearFlow("jqyAddCard");
                        }
                    },"确定",false).show();
                    // The global refresh flag is set as soon as the dialog is shown, without
                    // waiting for the user to confirm.
                    LehomeApplication.STORE_BEAN.REFRESHCARD = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @description 显示档行卡列表
     */
    private void showBankList(View parentView, final ArrayList<BankBean> list) {
        //标记当前已选中的银行
        for (int i = 0;i < list.size();i ++){
            // Entries whose bank code equals the current bankBean's code are marked selected and
            // all others cleared; entries with a null code are never selected.
            BankBean detailbeanTemp = list.get(i);
            if (detailbeanTemp.getBankCode() != null && detailbeanTemp.getBankCode().equals(bankBean.getBankCode())) {
                detailbeanTemp.setSelectFlag(true);
            }else {
                detailbeanTemp.setSelectFlag(false);
            }
        }

        // The layout is inflated without a parent, so the popup's own size arguments set its
        // extent.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_addcard_bank, null);
        ListView bankListView = (ListView) view.findViewById(R.id.bank_list);
        bankListView.setAdapter(new BankNameListAdapter(this, list));
        // A full-screen, focusable popup, so it takes input from the screen beneath until
        // dismissed.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupWindow.dismiss();
                // The position maps straight into list because the adapter was built on that same
                // list.
                bankBean = list.get(i);
                bankName.setText(bankBean.getBankName());
                bankName.setPadding(MethodUtils.getInstance().dip2px(JyqAddBankCardActivity.this, 40), 0, MethodUtils.getInstance().dip2px(JyqAddBankCardActivity.this, 10), 0);
                bankIcon.setImageUrl(bankBean.getBankImage());
                bankIcon.setVisibility(View.VISIBLE);
                // Clearing the card number after a bank change fires its watcher, so judgeEdt
                // disables the next button until a new number is typed.
                cardNo.setText("");
            }
        });
        TextView limits = (TextView) view.findViewById(R.id.addCard_limits);
        limits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLimitDescription();
            }
        });
        // This view acts as a tap-to-close area; it is hidden again whenever the popup closes.
        final View dialogBanklistView = view.findViewById(R.id.dialog_banklist_view);
        dialogBanklistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        view.setFocusable(true);
        ColorDrawable bgDrawable = new ColorDrawable(getResources().getColor(R.color.texthint));
        // 150 out of 255 makes the hint colour a semi-transparent overlay.
        bgDrawable.setAlpha(150);
        popupWindow.setBackgroundDrawable(bgDrawable);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.rightIn_rightOut);
        // Anchored below the title view, so the list opens under the title bar.
        popupWindow.showAsDropDown(parentView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dialogBanklistView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @description 弹出协议选择界面
     */
    private void showAgreeDialog(){
        // The three listeners match the dialog's three buttons in order: "jyq", "htf" and "risk"
        // agreements.
        new BottomThreeBtnDialog(JyqAddBankCardActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreemnt("jyq");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreemnt("htf");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreemnt("risk");
            }
        }).show();
    }

    /**
     * @description 根据协议类型跳转到相应的h5界面
     */
    private void agreemnt(String type) {
        // An unknown type leaves the URL empty, and the web view is still opened with it.
        String url = "";
        if ("jyq".equals(type)) {
            url = "https://static.example/agreement/app/serviceAgreement.html";
        } else if ("htf".equals(type)) {
            url = "https://static.example/agreement/app/frontentServiceAgreement.html";
        } else if ("risk".equals(type)) {
            url = "https://static.example/agreement/app/dangerTips.html";
        }

        Bundle mBundle = new Bundle();
        // WebViewActivity receives the address under the "url" key.
        mBundle.putString("url", url);
        openActivity(WebViewActivity.class,mBundle);
    }

    /**
     * @description 跳转到失败界面 [携带失败原因、flag]
     */
    private void gotoJyqAddCardFailActivity(String message) {
        // Passes on the failure text and this screen's flag.
        Intent intent = new Intent(this, JyqAddCardFailActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    //跳转至首页
    private void gotoJyqHomeActivity() {
        Intent intent = new Intent(this, LeHomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing home screen in the
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 网页显示
     * 到网页显示限额
     */
    private void gotoLimitDescription() {
        Intent intent = new Intent(this, OpenWebViewActivity.class);
        // Opens the limits page in a web view under the title "限额说明".
        intent.putExtra("url", "https://static.example/quota/description.html");
        intent.putExtra("title", "限额说明");
        startActivity(intent);
    }

}
