/*
 * Shows the user's bound bank card and starts the steps for adding or unbinding it. layout() hides
 * the star marker and calls queryBankCard, whose response is stored in
 * LehomeApplication.STORE_BEAN. That response either fills the card panel from the first card
 * through setSafeCardData or shows the add button. Unbinding runs requestDelete: success opens the
 * payment-password page with the shown card. Server codes J0501 and J1013 instead open tip
 * dialogs. One leads to setting a payment password after an SMS code; the other leads to a
 * redemption authorization and the turn-out page.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.MySafeCardBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.FuncRangeReq;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.QueryFundAcInfReq;
import cn.ixnenia.Redesign.Function.Financing.model.request.SMSCodeRequest;
import cn.ixnenia.Redesign.Function.Financing.model.response.QuerycardResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.RedemptionAuthResp;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.Financing.util.BottomThreeDialog;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;

import java.util.ArrayList;

/**
 * 我的安全卡
 */
@LAYOUT(R.layout.activity_safecard)
public class SafeCardActivity extends BaseActivity implements OnClickListener {

    /**
     * Card panel views, filled only by setSafeCardData; safeCardLayout and addCardBtn are shown
     * one at a time, never both.
     */
    @ID(R.id.safe_cardTitleBg)
    private RelativeLayout cardTitleBg;

    @ID(R.id.safeCard_layout)
    private LinearLayout safeCardLayout;

    @ID(R.id.addCardBtn)
    private Button addCardBtn;

    @ID(R.id.safe_cardName)
    private TextView cardName;

    @ID(R.id.safe_cardType)
    private TextView cardType;

    @ID(R.id.safe_cardFlag)
    private TextView cardFlagIcon;

    @ID(R.id.safe_cardIcon)
    private SmartCircleImageView bankIcon;

    @ID(R.id.safe_cardNum)
    private TextView cardLastNo;

    @ID(R.id.safe_star)
    private TextView safe_star;

    /**
     * turnOutBean is rebuilt by each sendRedemptionAuth call and passed to the turn-out page;
     * myCardBean is the card on screen and is passed to the password page.
     */
    private TurnOutBean turnOutBean;
    private MySafeCardBean myCardBean;

    private static final int QUERYCARDSUCCESS = 1;

    @Override
    public void layout() {
        // The star stays hidden until a card is filled in by setSafeCardData.
        safe_star.setVisibility(View.GONE);
        queryBankCard();
        // Empty bean held in myCardBean until a query response supplies a bound card.
        myCardBean = new MySafeCardBean();

    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("我的安全卡");
    }

    @Override
    public void event() {
        addCardBtn.setOnClickListener(this);

    }

    /**
     * 安全卡信息赋值
     */
    private void setSafeCardData() {
        String cardTypeStr = "";
        // Card type codes: "01" shows as a savings card and "02" as a credit card; any other value
        // leaves the label blank.
        if ("01".equals(myCardBean.getCardType())) {
            cardTypeStr = "储蓄卡";
        } else if ("02".equals(myCardBean.getCardType())) {
            cardTypeStr = "信用卡";
        }

        // result is not used
        String fastEnable = myCardBean.getFuncRange();
        "1".equals(fastEnable);

        // The bank color arrives without a leading "#", so for example "1A2B3C" becomes "#1A2B3C"
        // for the rounded background.
        cardTitleBg.setBackground(MethodUtils.getInstance().createRoundCornerShapeDrawable(this, "#" + myCardBean.getBankColor()));

        cardName.setText(myCardBean.getBankName());
        cardType.setText(cardTypeStr);

        safe_star.setVisibility(View.VISIBLE);
        cardFlagIcon.setVisibility(View.VISIBLE);

        bankIcon.setImageUrl(myCardBean.getBankImage());

        String cardNo = "";
        // Shows the last four digits, for example "6222020012345678" gives "5678". An account the
        // empty check rejects leaves the label blank. An account shorter than four characters
        // makes substring throw, and the catch in onResponse absorbs it.
        if (!MethodUtils.getInstance().judgeStrIsEmpty(myCardBean.getBankAcco())) {
            cardNo = myCardBean.getBankAcco().substring(myCardBean.getBankAcco().length() - 4, myCardBean.getBankAcco().length());
        }
        cardLastNo.setText(cardNo);

    }

    /**
     * 查询绑定的银行卡
     */
    private void queryBankCard() {

        final ProgressDialogUtil pro = new ProgressDialogUtil(this);
        pro.show();

        FuncRangeReq rmRequest = new FuncRangeReq();

        // The card query carries only a function range of "0".
        rmRequest.setFuncRange("0");

        String queryUrl = UrlManager.QUERYCARD;

        new JsonBeanRequestEngine.Builder<>(SafeCardActivity.this, queryUrl, QuerycardResp.class)
                .setReqEntity(rmRequest).create().asyncRequest(new IJsonBeanListenerImpl<QuerycardResp>(this, "查询已绑银行卡失败") {

            @Override
            public void onError(com.android.volley.VolleyError e) {
                pro.dismiss();
            }

            @Override
            public void onResponse(QuerycardResp response) {
                try {
                    pro.dismiss();
                    // Caches the whole response in the application-wide store and clears its
                    // REFRESHCARD flag after each successful query.
                    LehomeApplication.STORE_BEAN.myCardBean = response;
                    LehomeApplication.STORE_BEAN.REFRESHCARD = false;
                    ArrayList<MySafeCardBean> cardInfo = response.getCardInfo();
                    // A null or empty card list shows the add button instead of the panel; when
                    // several cards are returned, only the first is shown.
                    if (cardInfo != null && !cardInfo.isEmpty()) {
                        safeCardLayout.setVisibility(View.VISIBLE);
                        addCardBtn.setVisibility(View.GONE);
                        // Only the first bound card is shown.
                        myCardBean = cardInfo.get(0);
                        setSafeCardData();
                    } else {
                        addCardBtn.setVisibility(View.VISIBLE);
                        safeCardLayout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * 显示删除请求窗
     */
    private void showDeleteRequest() {

        // Bottom dialog whose blue confirm button sends the unbind request; its second slot gets
        // an empty label, colour 0 and no listener.
        new BottomThreeDialog(this, "确定", getResources().getColor(R.color.blue), new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestDelete();

            }
        }, "", 0, null).show();
    }

    /**
     * 删除请求
     */
    private void requestDelete() {
        // Unbind check sent with no request body; the listener is built with false instead of a
        // failure message, and onError shows the messages itself.
        String url = UrlManager.DELETECARDVAILDATE;
        final ProgressDialogUtil pro = new ProgressDialogUtil(this);
        pro.show();

        new JsonBeanRequestEngine.Builder<>(SafeCardActivity.this, url, HttpCommonModel.class)
                .setReqEntity(null).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, false) {

            @Override
            public void onError(com.android.volley.VolleyError e) {
                pro.dismiss();
                // Operation errors are sorted by response code: J0501 leads to the
                // payment-password tip and J1013 to the nonzero-balance tip. Any other code shows
                // its message as a toast only when that message is non-empty. Errors of other
                // types go to showErrorMsg.
                if (e instanceof OperationError) {
                    OperationError error = (OperationError) e;
                    String rspCd = error.getOperationInfo().getRspCd();
                    String rspInf = error.getOperationInfo().getRspInf();
                    if ("J0501".equals(rspCd)) {
                        showPwdTipsDialog();
                    } else if ("J1013".equals(rspCd)) {
                        showTurnOutTipsDialog();
                    } else if (!TextUtils.isEmpty(rspInf)) {
                        showShortToast(rspInf);
                    }
                } else {
                    this.showErrorMsg(e, true);
                }
            }

            @Override
            public void onResponse(HttpCommonModel response) {
                try {
                    pro.dismiss();
                    // The check passed; the password page receives the shown card as the
                    // "myCardBean" extra.
                    gotoPwdActivity();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送赎回鉴权请求
     */
    private void sendRedemptionAuth() {
        // Fresh bean each call with fixed fund company and fund numbers, which the request copies.
        // The response's allow type, bank code, card description and today's amounts are then
        // added before the bean goes to the turn-out page.
        turnOutBean = new TurnOutBean();
        turnOutBean.setFundCorpId("10000");
        turnOutBean.setFundNo("1000");

        QueryFundAcInfReq rmRequest = new QueryFundAcInfReq();
        rmRequest.setFundCorpId(turnOutBean.getFundCorpId());
        rmRequest.setFundNo(turnOutBean.getFundNo());

        String queryUrl = UrlManager.REDEMPTIONAUTH;
        final ProgressDialogUtil pro = new ProgressDialogUtil(this);
        pro.show();

        new JsonBeanRequestEngine.Builder<>(SafeCardActivity.this, queryUrl, RedemptionAuthResp.class)
                .setReqEntity(rmRequest).create().asyncRequest(new IJsonBeanListenerImpl<RedemptionAuthResp>(this, "转出鉴权失败") {

            @Override
            public void onError(com.android.volley.VolleyError e) {
                pro.dismiss();
            }

            @Override
            public void onResponse(RedemptionAuthResp response) {
                try {
                    pro.dismiss();
                    turnOutBean.setAllowType(response.getAllowType());
                    turnOutBean.setBankCode(response.getBankCode());
                    turnOutBean.setCardDesc(response.getCardDesc());
                    turnOutBean.setTodayAmt(response.getTodayAmt());
                    turnOutBean.setTodayFastAmt(response.getTodayFastAmt());
                    gotoTurnOutActivity();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付密码未设置时提示信息
     */
    private void showPwdTipsDialog() {

        // Tip that the fund account has no payment password, so the card cannot be unbound; its
        // "set up" button requests an SMS code.
        new BottomMsgDialog(this, R.drawable.pop_ico_info_1, "基金账户未设置支付密码，无法解除绑定", "", new OnClickListener() {

            @Override
            public void onClick(View v) {
                getSMSCode();
            }
        }, "去设置", true).show();
    }

    /**
     * 获取短信验证码
     */
    private void getSMSCode() {
        // The phone number stored in SharedPreferences is sent with business type "4"; only a
        // successful response opens the password-change page.
        String mobilePhone = SharedPreferencesUtil.getInstance(this).getPhone();
        final SafeProgressDialog pro = new SafeProgressDialog(this);
        pro.show();
        SMSCodeRequest rmRequest = new SMSCodeRequest();
        rmRequest.setMobileNum(mobilePhone);
        rmRequest.setBusinessType("4");
        String url = UrlManager.GETCODE;
        new JsonBeanRequestEngine.Builder<>(SafeCardActivity.this, url, HttpCommonModel.class)
                .setReqEntity(rmRequest).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, "获取短信验证码失败") {

            @Override
            public void onError(com.android.volley.VolleyError e) {
                pro.dismiss();
            }

            @Override
            public void onResponse(HttpCommonModel response) {
                try {
                    pro.dismiss();
                    gotoChangePayPwdActivity();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 非0元转出提示信息
     */
    private void showTurnOutTipsDialog() {
        // Tip that the fund account balance is not zero, so the card cannot be unbound; its "turn
        // out" button starts the redemption authorization.
        BottomMsgDialog dialog = new BottomMsgDialog(this, R.drawable.pop_ico_info_1, "基金账户余额不为0，无法解除绑定", "",
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendRedemptionAuth();

                    }
                }, "转出", true);
        dialog.show();
    }

    /**
     * 设置支付密码页面
     */
    private void gotoChangePayPwdActivity() {
        // Reads the stored phone again, the same number getSMSCode sent the code to, and passes it
        // with a fixed flag value.
        String mobilePhone = SharedPreferencesUtil.getInstance(this).getPhone();
        Intent intent = new Intent(this, ChangePayPwdSMSActivity.class);
        intent.putExtra("mobilePhone", mobilePhone);
        intent.putExtra("flag", "bankCardManangeActivity");
        startActivity(intent);
    }

    /**
     * 跳转到添加银行卡页面
     */
    private void gotoAddBankCardActivity() {
        startActivity(new Intent(this, JyqAddBankCardActivity.class));

    }

    /**
     * 跳转到输入支付密码界面
     */
    private void gotoPwdActivity() {
        Intent intent = new Intent(this, DeleteCardPwdActivity.class);
        intent.putExtra("myCardBean", myCardBean);
        startActivity(intent);

    }

    private void gotoTurnOutActivity() {
        Intent intent = new Intent(this, JyqTurnOutActivity.class);
        intent.putExtra("turnOutBean", turnOutBean);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Only the add-card button is registered with this listener, in event(), so it is the only
        // case handled.
        switch (v.getId()) {
            case R.id.addCardBtn:
                gotoAddBankCardActivity();
                break;

        }

    }

}
