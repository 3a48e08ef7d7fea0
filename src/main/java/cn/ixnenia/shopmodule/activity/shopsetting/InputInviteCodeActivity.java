/*
 * Collects an invite code for opening a shop and reports it to the server as either confirmed or
 * declined. Confirming requires the agreement checkbox to be ticked and sends the typed code with
 * the YES flag. Cancelling opens a dialog whose second choice sends the typed code with the NO
 * flag. Both paths call the static inputInviteCode and then finish the activity without waiting,
 * so the server's answer shows up only as a toast. Tapping the agreement text opens
 * ApplyShopProtocolActivity.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.ui.dialog.BaseDialogFactory;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.req.InviteCodeRsq;
import cn.ixnenia.shopmodule.constant.BusinessModuleConstant;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class InputInviteCodeActivity extends BaseModuleActivity {

    private TextView tvTitle;
    private Button btBack;
    private CheckBox checkBox;
    private TextView tvProtocol;
    private EditText etInviteCode;
    private TextView tvConfirm;
    private TextView tvCancle;
    /**
     * Holds the most recent cancel dialog, so the next cancel tap can dismiss it before building
     * another.
     */
    private AnimationDialog cancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_input_invite_code);
        initView();
        onClick();
        tvTitle.setText(getString(R.string.spmodule_apply_shop_invitecode_title));
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btBack = (Button) findViewById(R.id.btBack);
        checkBox = (CheckBox) search(R.id.checkBox);
        tvProtocol = (TextView) search(R.id.tvProtocol);
        etInviteCode = (EditText) search(R.id.etInviteCode);
        tvConfirm = (TextView) search(R.id.tvConfirm);
        tvCancle = (TextView) search(R.id.tvCancle);

        // Limits typing to the 62 ASCII letters and digits.
        etInviteCode.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        // setFlags replaces the paint's whole flag set with the underline flag, which draws the
        // agreement text underlined.
        tvProtocol.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
    }

    @Override
    protected void onClick() {
        super.onClick();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }
        });
        RxView.clicks(btBack).debounce(200, TimeUnit.MILLISECONDS).
                compose(bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> {
                    finish();
                });

        // This uses the same 200 ms debounce as the back button, so several quick taps open the
        // agreement screen once.
        RxView.clicks(tvProtocol).debounce(200, TimeUnit.MILLISECONDS).
                compose(bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> {
                    startActivity(new Intent(this,ApplyShopProtocolActivity.class));
                });

        // Unless the agreement box is ticked, confirm only shows a hint. When it is ticked, the
        // code is sent exactly as typed, possibly empty, with the YES flag, and the activity
        // closes right away.
        RxView.clicks(tvConfirm).debounce(200, TimeUnit.MILLISECONDS).
                compose(bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> {
                    //确认
                    if (checkBox.isChecked()){
                        //获取输入的邀请码
                        inputInviteCode(etInviteCode.getText().toString(), BusinessModuleConstant.BusinessYesNoEnum.YES.toString());
                        finish();
                    }else {
                        ToastUtils.showShortToast(getString(R.string.spmodule_shop_invitecode_hint7));
                    }
                });

        RxView.clicks(tvCancle).debounce(200, TimeUnit.MILLISECONDS).
                compose(bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> {
                    //取消
                    cancleOpenShopDialog();
                });
    }


    private void cancleOpenShopDialog() {


        // An earlier dialog still on screen is dismissed first, so repeated cancel taps do not
        // leave two dialogs stacked.
        if (cancelDialog != null) {
            if (cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
        }


        String titleStr = getResources().getString(R.string.spmodule_dialog_title);
        String contentStr = getResources().getString(R.string.spmodule_dialog_cancleOpenShop_content);
        String leftStr = getResources().getString(R.string.spmodule_dialog_cancleOpenShop_left);
        String rightStr = getResources().getString(R.string.spmodule_dialog_cancleOpenShop_right);

        // The builder takes the title, left and right view ids in that order, then the matching
        // texts, then the body text and its view id.
        cancelDialog =

                BaseDialogFactory.getInstance().
                        createLayout(this, R.layout.uilib_dialog_base_view).
                        createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt, R.id.simple_sure_sure_txt).
                        setText(titleStr, leftStr, rightStr).
                        setContentText(contentStr, R.id.simple_dialog_sure_content_txt).
                        buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {

                            @Override
                            public void clickAnimationView(View view, Object... params) {
                                // Every click dismisses the dialog before the index is checked.
                                // Index 1 sends the typed code with the NO flag and closes the
                                // screen, and any other index only dismisses.
                                cancelDialog.dismiss();
                                int clickIndex = (int) params[0];
                                switch (clickIndex) {
                                    case 0:
                                        break;
                                    case 1:
                                        inputInviteCode(etInviteCode.getText().toString(), BusinessModuleConstant.BusinessYesNoEnum.NO.toString());
                                        finish();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
        cancelDialog.showDialog();
    }

    /**
     * 邀请码绑定
     */
    public static void inputInviteCode(String inviteCode , String confirm) {

        // The request is not bound to any lifecycle, so it completes after the calling activity
        // has finished. For that reason the success text is read through Utils.getContext().
        InviteCodeRsq inviteCodeRsq = new InviteCodeRsq();
        inviteCodeRsq.setInviteCode(inviteCode);//邀请码
        inviteCodeRsq.setConfirm(confirm);


        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .putBindInviteCode(inviteCodeRsq)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(inviteCodeRsp -> {
                    // 成功绑定邀请码
                    if (inviteCodeRsp.isSuccess()) {

                        ToastUtils.showShortToast(Utils.getContext().getString(R.string.spmodule_invite_bind_success));
                    } else {


                        // A response marked unsuccessful shows the server's error message, while a
                        // thrown error below shows the throwable's message.
                        ToastUtils.showShortToast(inviteCodeRsp.getErrorMsg());
                    }
                }, throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }
}
