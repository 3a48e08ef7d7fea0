/*
 * Lets the user enter a per-payment password-free amount in yuan and saves it as hundredths, i.e.
 * the typed amount times 100. perMaxLimit, in the same hundredths, is shown as a yuan hint and
 * caps what may be saved. btnStatus keeps the clear and save buttons in step with the text field.
 * A successful save sends a "freePwd" message carrying "saveData" and closes the screen.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet;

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
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpUpdatePerLimitReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.UpdatePerLimitModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.message.MessageManager;

@FLOW("freepwd")
@LAYOUT(R.layout.activity_inputfreepwdamt)
public class InputFreePwdAmtActivity extends BaseActivity {

    /**
     * A string in hundredths of a yuan, compared directly against the scaled input in saveDataReq.
     */
    @RESOURE("perMaxLimit")
    private String perMaxLimit;

    @ID(R.id.freePwd_amt)
    private EditText amtEdit;
    @ID(R.id.freePwd_amt_clear)
    private Button clearBtn;
    @ID(R.id.freePwd_saveData)
    private Button saveBtn;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("设置免密金额");
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("取消");
    }

    @Override
    protected void event() {
        super.event();
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amtEdit.setText("");
                // setText also fires the watcher below, so btnStatus runs from both paths here.
                btnStatus();
            }
        });

        amtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnStatus();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDataReq();
            }
        });
    }

    @Override
    protected void layout() {
        super.layout();
        // Without a limit no hint is set and saveDataReq uses Long.MAX_VALUE as the cap.
        if (!TextUtils.isEmpty(perMaxLimit)){
            // Divided by 100 and kept to 2 decimals, so "500000" is shown as 5000 yuan with two
            // decimals.
            String hint_amt = PreciseCompute.div(perMaxLimit,"100",2);
            amtEdit.setHint("最高不超过"+hint_amt+"元");
        }
    }

    /**
     * 控制按钮样式
     */
    private void btnStatus(){
        // Empty text hides the clear button and disables save with grey text; any text shows clear
        // and enables save in white.
        if (!TextUtils.isEmpty(amtEdit.getText().toString())){
            clearBtn.setVisibility(View.VISIBLE);
            saveBtn.setEnabled(true);
            saveBtn.setTextColor(getResources().getColor(R.color.white));
        }else {
            clearBtn.setVisibility(View.GONE);
            saveBtn.setEnabled(false);
            saveBtn.setTextColor(getResources().getColor(R.color.btn_text_gray));
        }
    }

    /**
     * 保存金额
     */
    private void saveDataReq() {
        String amt = amtEdit.getText().toString();
        // Input in yuan becomes hundredths; for example an entry of 60 becomes 6000, which is
        // compared with maxAmtL.
        final String settingAmt = PreciseCompute.mul(amt,"100");
        // An empty limit sets no upper bound. Otherwise both strings must parse as whole numbers,
        // or Long.parseLong throws NumberFormatException.
        long maxAmtL = TextUtils.isEmpty(perMaxLimit) ? Long.MAX_VALUE : Long.parseLong(perMaxLimit);
        long settingAmtL = Long.parseLong(settingAmt);

        // A zero or negative amount gets the same "enter a correct amount" toast as an empty one.
        if (!TextUtils.isEmpty(amt) && settingAmtL > 0){

            // The check is strict, so an amount equal to the limit is accepted.
            if (settingAmtL > maxAmtL){
                showShortToast("已超过单笔最大限额，请重新输入");
            }else {
                final SafeProgressDialog dialog = new SafeProgressDialog(this);
                dialog.show();
                HttpUpdatePerLimitReq reqService = new HttpUpdatePerLimitReq();
                UpdatePerLimitModel requestModel = new UpdatePerLimitModel();
                // The scaled value is sent, not the typed text.
                requestModel.setAmount(settingAmt);
                reqService.setActivity(this);
                reqService.setHttpRequestModel(requestModel);
                reqService.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpUpdatePerLimitReq>() {

                    @Override
                    public void responseSuccess(HttpUpdatePerLimitReq o) {
                        dialog.dismiss();
                        if ("00000".equals(o.getHttpResponseModel().getRspCd())) {
                            showShortToast("保存成功");
                            //发送消息通知金额已保存
                            MessageManager.manager().sendMessage("freePwd",new Object[]{"saveData"});
                            finish();
                        } else {
                            //修改失败
                            showShortToast(o.getHttpResponseModel().getRspInf());
                        }
                    }

                    @Override
                    public void responseFaile(Object... objects) {
                        // Failure and error only close the dialog; the typed amount stays in the
                        // field.
                        dialog.dismiss();
                    }

                    @Override
                    public void responseError(Object... objects) {
                        dialog.dismiss();
                    }
                });
                reqService.submitRequest();
            }

        }else {
            showShortToast("请输入正确的金额");
        }
    }
}
