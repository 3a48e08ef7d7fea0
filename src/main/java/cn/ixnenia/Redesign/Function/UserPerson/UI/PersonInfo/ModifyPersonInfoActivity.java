/*
 * Lets the user edit one profile field (nickname, real name or ID card number) and send it to the
 * server, with the field chosen by state. layout fills the title and current value, caps the input
 * length, then attaches a watcher that enables the save button only while the box has text. A save
 * click goes through savaUserInfo, which validates, fills a UserInfoBean and shows a progress
 * dialog, then modifyInfo sends the request and its callbacks dismiss that dialog. The same state
 * string picks the branch at every step.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.UserInfoBean;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.myhome.UserInforEvent;
import cn.ixnenia.bean.oauth2.req.UpdateUserInfor;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;

import com.lidroid.xutils.http.ResponseInfo;

/**
 * @desc 修改个人信息
 */
@LAYOUT(R.layout.activity_modify_person_info)
public class ModifyPersonInfoActivity extends BaseActivity {
    @ID(R.id.modify_person_info_title_txt)
    private TextView titleTxt;
    @ID(value = R.id.modify_person_info_sava_btn, isBindListener = true)
    private Button savaBtn;

    @ID(R.id.modify_person_info_content_edt)
    private EditText contentEdt;

    /**
     * Must be non-null, because filter, setTitle and savaUserInfo all switch on it and a switch on
     * a null String throws NullPointerException. Values other than NAME, CARD and NIC match no
     * case, so no title, prefill or length cap is set.
     */
    @RESOURE("state")
    private String state;
    /**
     * A new instance is created on each save in savaUserInfo, and every callback of modifyInfo
     * dismisses it, so it must be assigned before modifyInfo runs.
     */
    private ProgressDialogUtil progressDialogUtil;
    public static final String NAME="name";
    public static final String CARD="card";
    public static final String NIC="nicName";
    /**
     * Holds the trimmed nickname from the latest save in nickname mode.
     */
    private String updateNickName;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("我的信息");
    }

    @Override
    protected void layout() {
        super.layout();
        // setTitle runs before the watcher is attached, so the prefilled text does not pass
        // through afterTextChanged. The button keeps whatever enabled state it already had until
        // the first edit.
        setTitle();
        filter();
        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed text, so a box holding only spaces enables the
                // button. savaUserInfo then trims that text to empty and shows the prompt instead
                // of saving.
                if (StringUtil.isNotEmpty(contentEdt.getText().toString())){
                    savaBtn.setEnabled(true);
                    savaBtn.setTextColor(getResources().getColor(R.color.white));
                }else{
                    savaBtn.setEnabled(false);
                    savaBtn.setTextColor(getResources().getColor(R.color.txt_unselect));
                }

            }
        });
    }

    private void filter() {
        switch (state) {
            case NIC:
            case NAME:
                // Nickname and real name share a 10-character cap, so an 11th typed character is
                // rejected. ID card numbers get 18.
                contentEdt.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(10)
                });
                break;
            case CARD:
                contentEdt.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(18)
                });
                break;
        }
    }

    private void setTitle() {

        switch (state) {
            case NIC:
                titleTxt.setText("昵称");
               // Shows the locally stored value when there is one; otherwise the box stays empty
               // and only a hint appears.
               if (StringUtil.isNotEmpty(SharedPreferencesUtil.getInstance(this).getname())) {
                    contentEdt.setText(SharedPreferencesUtil.getInstance(this).getname());
                } else {
                    contentEdt.setHint("请输入昵称");
                }
                break;
            case NAME:
                titleTxt.setText("姓名");
                if (StringUtil.isNotEmpty(SharedPreferencesUtil.getInstance(this).getRealName())) {
                    contentEdt.setText(SharedPreferencesUtil.getInstance(this).getRealName());
                } else {
                    contentEdt.setHint("请输入姓名");
                }
                break;
            case CARD:
                titleTxt.setText("身份证号");
                if (StringUtil.isNotEmpty(SharedPreferencesUtil.getInstance(this).getIdCardNumber())) {
                    contentEdt.setText(SharedPreferencesUtil.getInstance(this).getIdCardNumber());
                } else {
                    contentEdt.setHint("请输入身份证号");
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.modify_person_info_sava_btn:
                savaUserInfo();
                break;
        }
    }


    private void savaUserInfo() {
        // Trimming here means "   " counts as empty. A field-specific prompt appears and no
        // request or dialog is started.
        if (StringUtil.isEmpty(contentEdt.getText().toString().trim())) {
            switch (state) {
                case NIC:
                    showLongToast("请填写昵称");
                    break;
                case NAME:
                    showLongToast("请填写姓名");
                    break;
                case CARD:
                    showLongToast("请填写身份证号");
                    break;
            }
            return;
        }
        UserInfoBean userInfoBean = new UserInfoBean();
        // Only the branch matching state sets a field, so the bean carries exactly one value from
        // this screen.
        switch (state) {
            case NIC:
                userInfoBean.setNickName(contentEdt.getText().toString().trim());
                updateNickName = contentEdt.getText().toString().trim();
                break;
            case CARD:
                userInfoBean.setIdCardNumber(contentEdt.getText().toString());
                break;
            case NAME:
                userInfoBean.setRealName(contentEdt.getText().toString().trim());
                break;
        }

        // The dialog is shown before the request, and each outcome in modifyInfo closes it.
        progressDialogUtil = new ProgressDialogUtil(ModifyPersonInfoActivity.this,"修改中");
        progressDialogUtil.show();
        modifyInfo(userInfoBean);
    }

    private void modifyInfo(UserInfoBean userInfoBean) {
        // All three fields are copied across; the two not set in savaUserInfo carry whatever the
        // bean holds unset.
        UpdateUserInfor req = new UpdateUserInfor();
        req.setNickName(userInfoBean.getNickName());
        req.setRealName(userInfoBean.getRealName());
        req.setIdCardNumber(userInfoBean.getIdCardNumber());
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putUserInfor(req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rep -> {
                    // Only the response code "000000" takes the success path; any other code falls
                    // to the else branch.
                    if (rep.getCode().equals("000000")) {
                        progressDialogUtil.dismiss();
                        // Only nickname mode writes the new value back to SharedPreferencesUtil
                        // and StaticInfo.data. Real name and ID card edits are not stored locally
                        // on this path.
                        if (NIC.equals(state)) {
                            SharedPreferencesUtil.getInstance(ModifyPersonInfoActivity.this).setname(contentEdt.getText().toString().trim());
                            StaticInfo.data.setNickname(contentEdt.getText().toString().trim());
                        }
                        showLongToast("修改成功");
                        // The posted event always has updateNickname set to true, whichever field
                        // was edited.
                        UserInforEvent userInforEvent = new UserInforEvent();
                        userInforEvent.setUpdateNickname(true);
                        RxBus.getInstance().post(userInforEvent);//发送通知
                        // The screen closes only on this path.
                        finish();
                    } else {
                        // The server's own error message is shown, and the screen stays open so
                        // the user can edit and retry.
                        progressDialogUtil.dismiss();
                        ToastUtil.showToast(rep.getErrorMsg());
                    }
                }, throwable -> {
                    // A network or parse error closes the dialog and shows a failure message; the
                    // screen stays open.
                    progressDialogUtil.dismiss();
                    showLongToast("修改失败");
                });
    }

    /**
     * 保存
     */
    private class SavaHandle extends Handler {
        /**
         * Expects msg.obj to be a ResponseInfo. A non-null one stores the text for the current
         * state, shows success, sends "refreshIcon" through MessageManager and closes via
         * finishBase; a null one shows a failure toast.
         */
        @Override
        public void handleMessage(Message msg) {
            progressDialogUtil.dismiss();
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo != null) {
                switch (state) {
                    case NIC:
                        SharedPreferencesUtil.getInstance(ModifyPersonInfoActivity.this).setname(contentEdt.getText().toString());
                        break;
                    case NAME:
                        SharedPreferencesUtil.getInstance(ModifyPersonInfoActivity.this).setRealName(contentEdt.getText().toString());
                        break;
                    case CARD:
                        SharedPreferencesUtil.getInstance(ModifyPersonInfoActivity.this).setIdCardNumber(contentEdt.getText().toString());
                        break;
                }
                showLongToast("修改成功");
                MessageManager.manager().sendMessage("refreshIcon");
                finishBase();
            } else {
                String toast = "修改失败";
                // When msg.what is 400, the generic failure text is replaced by the nickname-taken
                // message.
                if (msg.what == 400) {
                    toast = "昵称已存在";
                }
                showLongToast(toast);
            }
        }
    }
}
