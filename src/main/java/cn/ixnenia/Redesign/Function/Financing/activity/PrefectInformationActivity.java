/*
 * Collects a real name and ID number before binding a bank card. layout() reads "name" and "flag"
 * from the Intent, presets the name if one was given, then queries the user's real-name record. A
 * verified record fills and locks both fields, an unverified one clears and unlocks them, and a
 * failed query also clears and unlocks them. Watchers on both fields keep the next button enabled
 * only while both fields hold text. The button checks the ID length, then passes the name, the ID
 * and the unchanged flag to JyqAddBankCardActivity.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpQueryRealNameReq;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoResponseModel;

/**
 * 完善信息的界面;
 *
 */
@FLOW("jqyAddCard")
@LAYOUT(R.layout.activity_jyq_perfectinfo)
public class PrefectInformationActivity extends BaseActivity {

    @ID(R.id.perfectInfo_realName)
    private EditText realName;
    @ID(R.id.perfectInfo_idNo)
    private EditText idNo;
    @ID(R.id.perfectInfo_nextBtn)
    private Button nextBtn;

    //跳转标记
    private String flag;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("绑定安全卡");
    }

    @Override
    public void event() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击下一步,跳到绑定银行卡页面;
                nextMethod();
            }
        });

        realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断是否可以点击;
                judgeEdit();
            }
        });

        idNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断是否可以点击;
                judgeEdit();
            }
        });
    }

    @Override
    public void layout() {
        String name = getIntent().getExtras().getString("name");
        flag = getIntent().getExtras().getString("flag");

        // The reply to getUserInfo() below can overwrite this preset when it arrives.
        if (!MethodUtils.getInstance().judgeStrIsEmpty(name)) {
            realName.setText(name);
            realName.setEnabled(false);
        } else {
            realName.setEnabled(true);
        }
        // Runs asynchronously, so until the reply arrives the fields stay as set above.
        getUserInfo();
    }

    //查询用户信息是否已经有了真实姓名信息
    private void getUserInfo() {

        HttpQueryRealNameReq httpQueryRealNameReq = new HttpQueryRealNameReq();
        httpQueryRealNameReq.setActivity(PrefectInformationActivity.this);
        httpQueryRealNameReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryRealNameReq>() {
            @Override
            public void responseSuccess(HttpQueryRealNameReq req) {
                // Only code "00000" (compared ignoring case) counts as success. A missing model or
                // any other code falls through to initEdit().
                if (req.getHttpResponseModel() != null && "00000".equalsIgnoreCase(req.getHttpResponseModel().getRspCd())) {
                    HttpQueryUserInfoResponseModel model = req.getHttpResponseModel();
                    // With a success code but an empty name, nothing changes and the fields keep
                    // their earlier state.
                    if (model != null && !TextUtils.isEmpty(model.getName())) {
                        if (model.isRealName()) {
                            //已实名认证
                            realName.setText(model.getName());
                            realName.setEnabled(false);
                            idNo.setText(model.getIdNo());
                            idNo.setEnabled(false);
                        } else {
                            // When the user is not verified, even a name preset from the Intent is
                            // cleared and the field is unlocked.
                            realName.setText("");
                            idNo.setText("");
                            realName.setEnabled(true);
                            idNo.setEnabled(true);
                        }
                    }
                } else {
                    initEdit();
                }
            }

            @Override
            public void responseFaile(Object... error) {
                initEdit();
            }

            @Override
            public void responseError(Object... error) {
                initEdit();
            }
        });
        httpQueryRealNameReq.submitRequest();
    }

    /**
     * Once event() has registered the watchers, setting the text here also runs them, so
     * judgeEdit() disables the next button after the fields are emptied.
     */
    private void initEdit() {
        realName.setText("");
        idNo.setText("");
        realName.setEnabled(true);
        idNo.setEnabled(true);
    }


    //判断真实姓名和身份证号是否都输入了;
    private void judgeEdit() {
        String name = realName.getText().toString();
        String mIdNo = idNo.getText().toString();
        // The button is disabled if either field is empty according to judgeStrIsEmpty; for
        // example, a filled name with an empty ID keeps the button off.
        if (MethodUtils.getInstance().judgeStrIsEmpty(name) || MethodUtils.getInstance().judgeStrIsEmpty(mIdNo)) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }

    }

    //完善信息后进入绑定银行卡界面;
    private void nextMethod() {
        String name = realName.getText().toString();
        String mIdNo = idNo.getText().toString();

        //限制身份证号的格式;
        if (mIdNo.length() != 18) {
            showShortToast("请输入正确的18位身份证号码");
            return;
        }

        Intent intent = new Intent(PrefectInformationActivity.this, JyqAddBankCardActivity.class);
        intent.putExtra("realName", name);
        intent.putExtra("idNo", mIdNo);
        intent.putExtra("flag", flag);
        startActivity(intent);

    }


}
