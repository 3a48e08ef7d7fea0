/*
 * Collects a recipient mobile number, checks it, looks up the recipient's account, and opens
 * SmallChangeTransferDetailActivity with the account number. The field is prefilled from the
 * mobile resource, and ContactListActivity can also fill it through a "selectContacts" message.
 * Pressing next checks the number format and rejects the number from
 * SharedPreferencesUtil.getphone_name(). It then queries user info, and only a success response
 * carrying a non-empty usrNo leads to the detail screen.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.ContactModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.ContactListActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoRequestModel;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoResponseModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.frame.util.MathUtil;

@FLOW("transferFlow")
@LAYOUT(R.layout.activity_small_change_transfer)
public class SmallChangeTransferActivity extends BaseActivity {

    @ID(value = R.id.small_change_transfer_address_book_ly,isBindListener = true)
    private LinearLayout addressBookLy;

    @ID(R.id.small_change_transfer_mobile_edt)
    private EditText mobileEdt;
    @RESOURE("mobile")
    private String mobile;

    @ID(value = R.id.small_change_transfer_next_btn,isBindListener = true)
    private Button nextBtn;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("转账");
    }

    @Override
    protected void layout() {
        super.layout();

        // The text is set before the watcher is attached, so a prefilled number does not update
        // the button through afterTextChanged.
        mobileEdt.setText(mobile);
        mobileEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button depends only on the field being non-empty; transferNext checks the
                // number format.
                nextBtn.setEnabled(StringUtil.isNotEmpty(mobileEdt.getText().toString()));
                nextBtn.setTextColor(StringUtil.isNotEmpty(mobileEdt.getText().toString()) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.txt_unselect));
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.small_change_transfer_address_book_ly:
                addressBook();
                break;
            case R.id.small_change_transfer_next_btn:
                transferNext();
                break;
            default:
                break;
        }
    }



    private void transferNext(){
        // The checks run cheapest first: format, then the user's own number, then the network
        // lookup.
        if(!MathUtil.isMobileNumber(mobileEdt.getText().toString())){
            getTitleManager().showErrorHint("请输入正确的手机号");
            return;
        }

        // The comparison ignores case and uses the value stored by SharedPreferencesUtil, so
        // entering the stored number shows an error hint and sends no request.
        if(SharedPreferencesUtil.getInstance(this).getphone_name().equalsIgnoreCase(mobileEdt.getText().toString())){
            getTitleManager().showErrorHint("不能转账给自己");
            return;
        }

        getUserInfo(mobileEdt.getText().toString());
    }


    /**
     * The resolved userNo is sent together with the typed mobile. remark and icon are empty
     * strings, and remarkColor is a color resource id, not a resolved color value.
     */
    private void intoTransfer(String userNo){
        Bundle param = new Bundle();
        param.putString("userNo",userNo);
        param.putString("mobile",mobileEdt.getText().toString());
        param.putString("remark","");
        param.putString("icon","");
        param.putInt("remarkColor",R.color.transparent);
        openActivity(SmallChangeTransferDetailActivity.class,param);
    }


    private void getUserInfo(final String userMobile){

        // The dialog is shown just before submitRequest, and each callback dismisses it first.
        final ProgressDialogUtil checkDialogUtil = new ProgressDialogUtil(this,"帐号检测中");

        HttpQueryUserInfoRequest request = new HttpQueryUserInfoRequest();
        request.setActivity(this);
        HttpQueryUserInfoRequestModel httpRequestModel = new HttpQueryUserInfoRequestModel();
        httpRequestModel.setMobile(userMobile);
        request.setHttpRequestModel(httpRequestModel);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryUserInfoRequest>() {
            @Override
            public void responseSuccess(HttpQueryUserInfoRequest request) {
                checkDialogUtil.dismiss();
                // A success code with a non-empty usrNo proceeds, while a success code without one
                // shows the no-account hint. Any other code shows the server's rspInf as a toast,
                // and a null response falls to the generic query-failed hint.
                if(request.getHttpResponseModel() != null && request.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")){
                    HttpQueryUserInfoResponseModel httpResponseModel = request.getHttpResponseModel();
                    if(httpResponseModel != null && StringUtil.isNotEmpty(httpResponseModel.getUsrNo())){
                        intoTransfer(httpResponseModel.getUsrNo());
                    }else{
                        getTitleManager().showErrorHint("账户不存在，请对方开户进行后操作！");
                    }
                }else if(request.getHttpResponseModel() != null) {
                    showShortToast(request.getHttpResponseModel().getRspInf());
                }else{
                    getTitleManager().showErrorHint("账户信息查询失败，请重试！");
                }
            }

            @Override
            public void responseFaile(Object... resultData) {
                checkDialogUtil.dismiss();
                getTitleManager().showErrorHint("账户信息查询失败，请重试！");
            }

            @Override
            public void responseError(Object... resultData) {
                checkDialogUtil.dismiss();
                getTitleManager().showErrorHint("账户信息查询失败，请重试！");
            }
        });
        checkDialogUtil.show();
        request.submitRequest();
    }

    /**
     * Registers a "selectContacts" handler before opening the contact list. The handler strips
     * spaces and hyphens from the chosen number, so "12-34 56" becomes "123456", and writing it to
     * the field runs the watcher.
     */
    private void addressBook(){
        //通讯录
        MessageManager.manager().registMessage("selectContacts",new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... params) {
                ContactModel model = (ContactModel) params[0];
                String mobile = model.getPhoneNum().replace(" ","").replace("-","");
                mobileEdt.setText(mobile.trim());
            }
        }));
        openActivity(ContactListActivity.class);
    }

}
