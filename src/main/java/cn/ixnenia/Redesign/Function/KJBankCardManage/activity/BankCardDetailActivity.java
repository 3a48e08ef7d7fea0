/*
 * Shows one bound bank card passed in through the intent and lets the user start deleting it from
 * the title bar's right button. layout() reads the card, and setCardData styles the screen one way
 * for an expired card and another for a valid one; on a valid card the function-range code picks
 * the badges and whether the delete button shows. Choosing delete in the popup runs checkPayPwd,
 * which uses a locally saved payment-password flag for the current phone or else asks the server.
 * Success opens DeleteCardPwdActivity with the same card, and a missing password leads to a dialog
 * that routes to setting one.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.ConfirmDialog;
import cn.ixnenia.Redesign.Function.Financing.util.JyqHomeOnClick;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.CheckPayPwdModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpCheckPayPwdReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.MyBankCardBean;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.SaveUserPayPwdInfo;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.ui.widget.WebImage;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

@FLOW("kjDeleteCard")
@LAYOUT(R.layout.activity_bankcard_detail)
public class BankCardDetailActivity extends BaseActivity {

    @ID(R.id.bankCard_detail_titleBg)
    private RelativeLayout titleBg;

    @ID(R.id.bankCard_detail_cardflg)
    private RelativeLayout cardflg;

    @ID(R.id.bankCard_detail_cardStatus)
    private TextView cardStatus;

    @ID(R.id.bankCard_detail_cardTips)
    private TextView cardTips;

    @ID(R.id.bankCard_detail_cardIcon)
    private SmartCircleImageView bankIcon;

    @ID(R.id.bankCard_detail_cardType)
    private TextView cardType;


    @ID(R.id.bankCard_detail_cardName)
    private TextView cardName;

    @ID(R.id.bankCard_detail_cardNum)
    private TextView cardLastNo;

    @ID(R.id.bankCard_detail_star)
    private TextView card_star;

    @ID(R.id.bankCard_detail_gigold)
    private ImageView gigoldImg;

    @ID(R.id.bankCard_detail_kj)
    private ImageView kjImg;

    private MyBankCardBean myBankCardBean;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("银行卡管理");
        getTitleManager().getRightBtn().setBackgroundResource(R.drawable.neighbour_nav_option_button);
        getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
    }


    @Override
    protected void event() {
        super.event();
        getTitleManager().getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelete(getTitleManager().getRightBtn());

            }
        });
    }

    @Override
    protected void layout() {
        super.layout();
        // The card is kept in a field because gotoDeleteCardPwdActivity forwards this same object
        // under the same key; when it is null, setCardData is skipped and the views keep their
        // layout defaults.
        myBankCardBean= (MyBankCardBean) getIntent().getExtras().get("myBankCardBean");

        if(myBankCardBean!=null){
            setCardData(myBankCardBean);
        }
    }

    private void setCardData(MyBankCardBean myBankCardBean) {

        String subCardNo=myBankCardBean.getSubCardNo();
        // Card type code "0" and "1" each map to a label; any other code leaves the type text as
        // an empty string.
        String cardTypeStr="";

        if("0".equals(myBankCardBean.getCardType())) {
            cardTypeStr="储蓄卡";
        }
        else if("1".equals(myBankCardBean.getCardType())) {
            cardTypeStr="信用卡";
        }
        if("Y".equals(myBankCardBean.getIsExp())) {//已过期
            // Expired card: gray header, the status view replaces the card flag, the icon, stars
            // and number fade to half opacity, and the tip is shown. The badges and the right
            // button are not touched here, so the delete button stays visible as set in
            // initTitleManager.
            titleBg.setBackgroundResource(R.drawable.shap_bankbg_gray);

            cardStatus.setVisibility(View.VISIBLE);
            cardflg.setVisibility(View.GONE);

            cardTips.setVisibility(View.VISIBLE);
            bankIcon.setAlpha(0.5F);
            card_star.setAlpha(0.5F);
            cardLastNo.setAlpha(0.5F);
            // The icon is loaded as a bitmap and converted to grayscale; if the conversion returns
            // null, the icon keeps whatever image it already had.
            WebImage webImage = new WebImage(myBankCardBean.getPicUrl());
            Bitmap bitmap = webImage.getBitmap(this);
            Bitmap grayBmp = ShowUtil.bitmap2Gray(bitmap);
            if(grayBmp!=null){
                bankIcon.setImageBitmap(grayBmp);
            }
            cardTips.setText("银行卡已过期，无法使用快捷支付功能，建议先解绑再重新绑定最新有效期限的银行卡。");
        }
        else{

            // setBackground exists only from API 16, so older devices keep the layout's header
            // background. The stored colour has no leading hash, so a value such as "1A2B3C"
            // becomes "#1A2B3C".
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                titleBg.setBackground(MethodUtils.getInstance().createRoundCornerShapeDrawable(this, "#"+myBankCardBean.getBgColor()));
            }
            cardStatus.setVisibility(View.GONE);
            cardflg.setVisibility(View.VISIBLE);
            cardTips.setVisibility(View.GONE);
            card_star.setAlpha(1.0F);
            cardLastNo.setAlpha(1.0F);
            bankIcon.setAlpha(1.0F);

            bankIcon.setImageUrl(myBankCardBean.getPicUrl());
            // Both badges are hidden and the delete button shown first, then the range code turns
            // on what applies. "0" shows both badges, "1" shows only the gigold badge and hides
            // the delete button, and "2" shows only the kj badge. Any other code leaves both
            // badges hidden.
            gigoldImg.setVisibility(View.GONE);
            kjImg.setVisibility(View.GONE);
            getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
            if("0".equals(myBankCardBean.getFuncRange())) {
                gigoldImg.setVisibility(View.VISIBLE);
                kjImg.setVisibility(View.VISIBLE);
            }
            else if("1".equals(myBankCardBean.getFuncRange())) {
                gigoldImg.setVisibility(View.VISIBLE);
                getTitleManager().getRightBtn().setVisibility(View.GONE);
            }
            else if("2".equals(myBankCardBean.getFuncRange())) {
                kjImg.setVisibility(View.VISIBLE);
            }
        }

        cardName.setText(myBankCardBean.getCorgName());
        cardType.setText(cardTypeStr);
        // The masked-number stars show in both branches; only the number text and its opacity
        // differ.
        card_star.setVisibility(View.VISIBLE);
        cardLastNo.setText(subCardNo);
    }

    /**
     * Builds the delete popup on each tap and drops it just below the anchor button.
     */
    private void showDelete(View anchor) {
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_delete_bankcard,null);
        // The last constructor argument makes the popup focusable; together with the background
        // drawable set below, this lets a touch outside the popup dismiss it.
        final PopupWindow popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        Button deleteBtn= (Button) view.findViewById(R.id.dialog_delete_bankCard);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the check so it does not stay on top of the
                // progress dialog or the next screen.
                popupWindow.dismiss();
                checkPayPwd();
            }
        });
        view.setFocusable(true);
        ColorDrawable dw=new ColorDrawable(getResources().getColor(R.color.texthint));
        // An alpha of 150 out of 255 makes the texthint colour a semi-transparent backdrop.
        dw.setAlpha(150);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * The server call is skipped only when saved password info exists for the phone that is stored
     * now and marks the password as set. Info saved under another phone number does not match, so
     * a different account always goes to the server.
     */
    private void checkPayPwd() {
        SaveUserPayPwdInfo userPayPwdInfo= SharedPreferencesUtil.getInstance(BankCardDetailActivity.this).getUserPayPwdInfo();
        if(userPayPwdInfo!=null
                && !TextUtils.isEmpty(userPayPwdInfo.getPhone())
                &&userPayPwdInfo.getPhone().equals(SharedPreferencesUtil.getInstance(BankCardDetailActivity.this).getphone_name())
                &&userPayPwdInfo.isSetPwd()){

            gotoDeleteCardPwdActivity();
            return;
        }
        // The progress dialog is dismissed on every callback path, including a success whose
        // response model is null, where nothing else happens.
        final ProgressDialogUtil dialog= new ProgressDialogUtil(this);
        dialog.show();
        HttpCheckPayPwdReq req = new HttpCheckPayPwdReq();
        CheckPayPwdModel payPwdModel = new CheckPayPwdModel();
        payPwdModel.setMobileNum(SharedPreferencesUtil.getInstance(this).getphone_name());
        req.setActivity(this);
        req.setHttpRequestModel(payPwdModel);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCheckPayPwdReq>() {
            @Override
            public void responseSuccess(HttpCheckPayPwdReq req) {
                dialog.dismiss();
                if(req.getHttpResponseModel()!=null){
                    if("00000".equals(req.getHttpResponseModel().getRspCd())){
                       // "00000" navigates and then records the password as set for this phone, so
                       // later deletes take the shortcut in the first check. "U0028" offers to set
                       // a password, and any other code shows the server's message.
                       gotoDeleteCardPwdActivity();
                        SaveUserPayPwdInfo userPayPwdInfo=new SaveUserPayPwdInfo();
                        userPayPwdInfo.setPhone(SharedPreferencesUtil.getInstance(BankCardDetailActivity.this).getphone_name());
                        userPayPwdInfo.setSetPwd(true);
                        SharedPreferencesUtil.getInstance(BankCardDetailActivity.this).setUserPayPwdInfo(userPayPwdInfo);// 保存用户信息
                    }
                    else if("U0028".equals(req.getHttpResponseModel().getRspCd())){
                        showPwdTipsDialog();
                    }
                    else{
                        showShortToast(req.getHttpResponseModel().getRspInf());
                    }
                }
            }

            @Override
            public void responseFaile(Object... objs) {
                // Failure and error are handled the same way, with a timeout message.
                dialog.dismiss();
                showShortToast("网络请求超时");
            }

            @Override
            public void responseError(Object... objs) {
                dialog.dismiss();
                showShortToast("网络请求超时");
            }
        });
        req.submitRequest();
    }

    /**
     * Only the confirm button gets an action; it opens the pay-password screen for this activity.
     */
    private void showPwdTipsDialog(){
        new ConfirmDialog(this, R.drawable.pop_ico_info_1, "未设置支付密码", "", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                JyqHomeOnClick.gotoChangePayPwdActivity(BankCardDetailActivity.this);

            }
        }, "设置支付密码", true).show();
    }

    /**
     * Passes the card on under the same extra key that layout() reads.
     */
    private void gotoDeleteCardPwdActivity() {
        Intent intent=new Intent(this,DeleteCardPwdActivity.class);
        intent.putExtra("myBankCardBean",myBankCardBean);
        startActivity(intent);
    }
}
