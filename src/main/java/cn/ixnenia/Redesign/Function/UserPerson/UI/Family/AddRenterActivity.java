/*
 * Screen for adding a renter to a house. It collects a name and a mobile number, checks them, and
 * posts a family-add request of type "RENTER". On success it sends ADDRENTER_SUCCESS on RxBus and
 * closes. The house id and community id are read from the intent extras in layout(). The title
 * bar's right-hand "保存" text runs saveData(). Tapping the address-book row registers a
 * "selectContacts" message handler and then opens ContactListActivity, so a contact picked there
 * fills the phone field.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.ContactModel;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.requestBean.HouseFamilyAddReq;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;

@LAYOUT(R.layout.activity_addrenter)
public class AddRenterActivity extends BaseActivity {
    /**
     * Event string posted on RxBus after a successful add, so subscribers can match on this exact
     * value.
     */
    public static final String ADDRENTER_SUCCESS = "addrenter_success";
    @ID(R.id.addRenter_name)
    private EditText nameEdt;
    @ID(R.id.addRenter_phone)
    private EditText phoneEdt;
    /**
     * With isBindListener set, taps on this row reach onClick below, which checks the row's id.
     */
    @ID(value = R.id.addRenter_book_ly, isBindListener = true)
    private LinearLayout addRenter_book_ly;
    /**
     * Filled in layout() from the "houseId" extra and sent as the request's relationId.
     */
    private String houseId;
    private String communityId;
    /**
     * Shows the right-hand title text as a save button; tapping it runs the whole
     * validate-and-submit flow in saveData().
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("添加租客");
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("保存");
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
    }

    @Override
    protected void layout() {
        super.layout();
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with a Bundle; a missing key only yields null.
        houseId = getIntent().getExtras().getString("houseId");
        communityId = getIntent().getExtras().getString("communityId");
    }

    /**
     * 保存数据,添加租客
     */
    private void saveData() {
        // Checks run in order: empty name, empty phone, then phone format. The first failure shows
        // a toast and returns before any dialog or request, e.g. name "A" with an empty phone only
        // shows the phone prompt.
        String name = nameEdt.getText().toString();
        String phone = phoneEdt.getText().toString();

        if (TextUtils.isEmpty(name)) {
            NoteUtil.showSpecToast(this, "请填写租客姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            NoteUtil.showSpecToast(this, "请填写租客手机号");
            return;
        }
        if (!MathUtil.isMobileNumber(phone)) {
            NoteUtil.showSpecToast(this, "请填写正确的手机号");
            return;
        }
        // The dialog is shown before the request and dismissed in both the success and the error
        // callbacks.
        final ProgressDialogUtil util = new ProgressDialogUtil(this, "正在添加租客");
        util.show();
        HouseFamilyAddReq req = new HouseFamilyAddReq();
        req.setHouseType("RENTER");

        req.setRelationId(houseId);
        // relationMark is always sent as an empty string from this screen.
        req.setRelationMark("");
        req.setMemberMobile(phone);
        req.setName(name);
        // bindToLifecycle ties the subscription to this activity's lifecycle, so callbacks stop
        // once the screen is gone.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mPostHouseFamilyAdd(req)
                .compose(this.<HttpCommenSuccessResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<HttpCommenSuccessResp>io_main())
                .subscribe(resp -> {
                    if (util != null)
                        util.dismiss();
                    // Only a success response posts the event and finishes. Otherwise the server's
                    // error message is shown and the form stays open for correction.
                    if(resp.isSuccess()){
                        RxBus.getInstance().post(AddRenterActivity.ADDRENTER_SUCCESS);
                        NoteUtil.showSpecToast(AddRenterActivity.this, "添加租客成功");
                        finishBase();
                    }else{
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, e -> {
                    if (util != null)
                        util.dismiss();
                    // A transport or parsing error shows a generic retry toast, and the typed name
                    // and phone are kept.
                    NoteUtil.showSpecToast(AddRenterActivity.this, "添加租客失败，请稍后重试");
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.addRenter_book_ly) {
            intoAddressBook();
            return;
        }
    }

    /**
     * Registers the handler each time the row is tapped. The handler expects params[0] to be a
     * ContactModel.
     */
    private void intoAddressBook(){
        MessageManager.manager().registMessage("selectContacts", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... params) {

                ContactModel cm = (ContactModel) (params[0]);
                // Removes dashes and spaces, e.g. "123-4567 890" becomes "1234567890", so the
                // number can pass the mobile check in saveData().
                String phoneName =cm.getPhoneNum().replace("-", "").replace(" ", "");

                phoneEdt.setText(phoneName.trim());
                // Puts the cursor after the inserted number.
                phoneEdt.setSelection(phoneEdt.getText().toString().length());

            }
        }));

        // The handler is registered before the contact list opens, so it already exists when a
        // contact is delivered.
        openActivity(ContactListActivity.class);

    }

}
