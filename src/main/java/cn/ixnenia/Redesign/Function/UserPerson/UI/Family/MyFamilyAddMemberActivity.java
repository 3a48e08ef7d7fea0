/*
 * Lets the user invite a family member to the current house by entering a name and mobile number,
 * choosing a kinship relation and submitting. layout() keeps the invite button enabled only while
 * both fields are filled and the mobile has 11 characters, and it listens on RxBus for
 * KinshipEvent to fill the relation label and index. The address-book path registers a
 * "selectContacts" handler before opening the contact list, and that handler writes the picked
 * number into the mobile field. Submitting posts a HouseFamilyAddReq built from houseId and the
 * fields, and the screen closes from the success dialog's exit animation.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.ContactModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.KinshipDialogFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.requestBean.HouseFamilyAddReq;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RXEvent.KinshipEvent;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TextUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

@LAYOUT(R.layout.activity_myfamily_addmember)
public class MyFamilyAddMemberActivity extends BaseActivity {

    /**
     * 姓名编辑框
     */
    @ID(R.id.myfamily_addmember_name_edt)
    private EditText nameEdt;
    /**
     * 手机编辑框
     */
    @ID(R.id.myfamily_addmember_mobile_edt)
    private EditText mobileEdt;
    /**
     * 邀请按钮
     */
    @ID(isBindListener = true, value = R.id.myfamily_addmember_invitation_btn)
    private Button invitationBtn;
    /**
     * 通讯录条目
     */
    @ID(isBindListener = true, value = R.id.myfamily_addmember_address_book_ly)
    private LinearLayout addressBookLy;

    @ID(isBindListener = true, value = R.id.ll_my_family_kinship_picker)
    private LinearLayout mKinshipPicker;

    @ID(R.id.tv_my_family_kinship)
    private TextView mKinship;


    /**
     * Relation chosen in the kinship picker, or -1 while none has been chosen; onClick refuses to
     * submit while it is -1, and the value is passed back to the picker each time it opens.
     */
    private int index = -1;

    /**
     * 动画弹框
     */
    private AnimationDialog animationDialog;
    /**
     * 选择的小区id
     */
    @RESOURE("houseId")
    private String houseId;
    @RESOURE("userHouseId")
    private String userHouseId;
    /**
     * 小区id
     */
    @RESOURE("communityId")
    private String communityId;

    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle(R.string.text_my_family_add_title);
    }

    @Override
    protected void layout() {
        super.layout();
        // combineLatest emits only after both text streams have emitted, and each new value
        // re-runs the check. Only the length is tested here, so name "Li" with mobile "1380000000"
        // (10 chars) disables the button, while 11 characters enable it; the digit format is
        // checked later by MathUtil.isMobileNumber.
        Observable.combineLatest(RxTextView.textChanges(nameEdt), RxTextView.textChanges(mobileEdt), (name, mobile) -> !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile) && mobile.length() == 11)
                .compose(bindToLifecycle())
                .subscribe(isCan -> RxView.enabled(invitationBtn).accept(isCan), e -> Logger.e(e.getMessage()));
        // Every KinshipEvent posted on the bus while this screen is alive overwrites both the
        // shown label and index; bindToLifecycle ends the subscription with the activity.
        RxBus.getInstance().toObservable(KinshipEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(kinshipEvent -> {
                    mKinship.setText(kinshipEvent.kinshipStr);
                    index = kinshipEvent.index;
                }, throwable -> Logger.e(throwable.getMessage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Family_Invite_Page"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Family_Invite_Page");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ll_my_family_kinship_picker:
                showKinshipPicker();
                break;
            case R.id.myfamily_addmember_invitation_btn:
                // The enabled button only proves the fields are filled, so the relation is checked
                // separately here.
                if (index != -1) {
                    invitationMember();
                } else {
                    ToastUtil.showShort("请选择关系");
                }
                break;
            case R.id.myfamily_addmember_address_book_ly:
                intoAddressBook();
                break;
            default:
                break;
        }
    }

    /**
     * 进入通讯录列表
     */
    private void intoAddressBook() {
        // The handler is registered before the contact list is opened so it is in place when that
        // screen sends "selectContacts". Dashes and spaces are removed, so "138-0000 0000" becomes
        // "13800000000", which fits the 11-character rule above.
        MessageManager.manager().registMessage("selectContacts", new MessageAction(
                objects -> {
                    ContactModel model = (ContactModel) objects[0];
                    String phoneNum = model.getPhoneNum();
                    phoneNum = phoneNum.replace("-", "");
                    phoneNum = phoneNum.replace(" ", "");
                    mobileEdt.setText(phoneNum.trim());
                }));
        openActivity(ContactListActivity.class);
    }


    /**
     * 添加成员
     */
    private void invitationMember() {
        // 校验格式
        if (MathUtil.isMobileNumber(mobileEdt.getText().toString())) {
            ProgressDialogUtil util = new ProgressDialogUtil(this, "添加家庭成员中");
            util.show();
            HouseFamilyAddReq req = new HouseFamilyAddReq();
            req.setHouseType("HOME");
            req.setRelationId(houseId);
            req.setRelationMark(TextUtil.setText(mKinship.getText().toString(), "其他"));
            req.setMemberMobile(mobileEdt.getText().toString());
            req.setName(nameEdt.getText().toString());
            // The progress dialog is dismissed on both the success and error paths; a response
            // that is not successful only shows the server's error message and leaves the form
            // open for another try.
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mPostHouseFamilyAdd(req)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(resp -> {
                        if (util != null) {
                            util.dismiss();
                        }
                        if (resp.isSuccess()) {
                            showAddFamilyResult(true, "邀请并添加家人成功");
                        } else {
                            ToastUtil.showShort(resp.getErrorMsg());
                        }
                    }, e -> {
                        if (util != null) {
                            util.dismiss();
                        }
                        Logger.e(e.getMessage());
                        ToastUtil.showShort("添加家庭成员失败");
                    });
        } else {
            showShortToast("请输入正确的手机号");
        }

    }

    /**
     * 添加成员结果
     *
     * @param resultFlag 结果标识
     * @param msg        信息
     */
    private void showAddFamilyResult(final boolean resultFlag, String msg) {
        if (resultFlag) {
            // The confirm callback only closes the dialog; the page-end statistic and finishBase()
            // run from the dialog's outAnimation listener, so the activity closes after the
            // dialog's exit animation.
            animationDialog = AnimationDialogFactory.creatYesSureView(this, msg, (view1, o) -> animationDialog.closeDialog());
            animationDialog.setAnimationListener(new AnimationDialog.AnimationListener() {
                @Override
                public void outAnimation(View view, Object... params) {
                    MobclickAgent.onPageEnd("Family_Invite_Succeed");
                    finishBase();
                }

                @Override
                public void intoAnimation(View view, Object... params) {

                }
            });
        } else {
            animationDialog = AnimationDialogFactory.creatNoSureView(this, msg, (view1, o) -> animationDialog.closeDialog());
        }
        animationDialog.showDialog();
        // Pairs with the onPageEnd("Family_Invite_Succeed") call in the success branch's
        // outAnimation listener.
        MobclickAgent.onPageStart("Family_Invite_Succeed"); //统计页面
    }

    private void showKinshipPicker() {
        KinshipDialogFragment.newInstance(index).show(getSupportFragmentManager(), "KinshipPicker");
    }

}
