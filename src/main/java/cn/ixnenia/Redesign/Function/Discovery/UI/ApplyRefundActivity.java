/*
 * Screen for requesting a refund on one order. layout reads the order number and an isComplete
 * flag from the intent extras. With the flag set, only a free-text box is shown; otherwise preset
 * reasons are shown, and the text box appears only for the 'other' choice. event wires the cancel
 * text, the reason radios, the text watcher and the confirm button. determinMethod builds the
 * reason from the choice and the typed text, and applyRefund sends it with the order number,
 * showing a progress dialog until a reply arrives.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Model.ApplyRefundReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpApplyRefundReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpApplyRefundResp;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

/**
 * “申请退款”页面
 */
@LAYOUT(R.layout.activity_applyrefund)
public class ApplyRefundActivity extends BaseActivity {

    @ID(R.id.applyRefund_radioGroup)
    private RadioGroup radioGroup;//商品未发货，商品不能开表，商品和画面不符，客服未提供服务，其他
    @ID(R.id.applyRefund_noShipped)
    private RadioButton noShippedBtn;
    @ID(R.id.applyRefund_noRange)
    private RadioButton noRangeBtn;
    @ID(R.id.applyRefund_payError)
    private RadioButton payErrorBtn;
    @ID(R.id.applyRefund_noService)
    private RadioButton noServiceBtn;
    @ID(R.id.applyRefund_other)
    private RadioButton otherBtn;

    @ID(R.id.applyRefund_edt)
    private EditText edt;//编辑框
    @ID(R.id.applyRefund_edt_ll)
    private LinearLayout edtll;//选择其他或只需描述原因时出现的布局（含编辑框）
    @ID(R.id.applyRefund_tips)
    private TextView tips;//退款原因提示

    @ID(R.id.applyRefund_determin)
    private Button determinBtn;//确定按钮

    /**
     * Read once in layout and fixed for the life of the screen; it decides which branch
     * determinMethod takes.
     */
    private boolean isComplete;//为true时只显示编辑框，由用户描述退款原因
    /**
     * Holds the chosen preset text. applyRefund reads this field instead of taking a parameter, so
     * determinMethod writes the final reason into it before the call.
     */
    private String reasonStr;//选择的退款选项框
    private String orderNumber;

    /**
     * Replaces the back arrow with a text label; its click is set in event and closes the screen.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("申请退款");
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("取消");
    }

    @Override
    protected void event() {
        //取消
        getTitleManager().getBackTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishBase();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change first hides the text box and enables confirm. Only the 'other' case
                // reopens the box and makes confirm depend on whether text is already there. Text
                // in the box is not cleared when the box is hidden.
                edtll.setVisibility(View.GONE);
                determinBtn.setEnabled(true);
                switch (checkedId){
                    case R.id.applyRefund_noShipped://商品未发货
                        reasonStr = noShippedBtn.getText().toString();
                        break;
                    case R.id.applyRefund_noRange://商品不能开表
                        reasonStr = noRangeBtn.getText().toString();
                        break;
                    case R.id.applyRefund_payError://商品和画面不符
                        reasonStr = payErrorBtn.getText().toString();
                        break;
                    case R.id.applyRefund_noService://客服未提供服务
                        reasonStr = noServiceBtn.getText().toString();
                        break;
                    case R.id.applyRefund_other://其他
                        determinBtn.setEnabled(!TextUtils.isEmpty(edt.getText().toString()));
                        edtll.setVisibility(View.VISIBLE);
                        reasonStr = "";

                        break;
                }
            }
        });
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps confirm enabled only while the box holds text.
                if (!TextUtils.isEmpty(edt.getText().toString())) {
                    determinBtn.setEnabled(true);
                } else {
                    determinBtn.setEnabled(false);
                }
            }
        });
        determinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                determinMethod();
            }
        });
    }

    @Override
    protected void layout() {
        MethodUtils.getInstance().setEmojiFilter(edt, 140);
        // getExtras must not be null here. A missing orderNumber gives null, and a missing
        // isComplete gives false, which selects the preset-reason layout.
        orderNumber = getIntent().getExtras().getString("orderNumber");
        isComplete = getIntent().getExtras().getBoolean("isComplete");
        if (isComplete) {
            radioGroup.setVisibility(View.GONE);
            edtll.setVisibility(View.VISIBLE);
            tips.setText("请描述退款原因");
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            edtll.setVisibility(View.GONE);
            tips.setText("请选择退款原因");
        }
        reasonStr = payErrorBtn.getText().toString();//因默认选择“商品和画面不符合”按钮，故默认给该reasonstr赋值
    }

    //确定按钮
    private void determinMethod() {
        String edtStr = edt.getText().toString();
        // The preset choice is saved so it can be put back after the request, because the lines
        // below overwrite reasonStr.
        String optionStr = reasonStr;
        if (isComplete) {
            if(TextUtils.isEmpty(edtStr)){
                showShortToast("请描述退款原因");
                return;
            } else {
                reasonStr = edtStr;
            }
        } else {
            if (!TextUtils.isEmpty(reasonStr) || !TextUtils.isEmpty(edtStr)) {
                if ("其它原因".equals(reasonStr)) {
                    if (TextUtils.isEmpty(edtStr)) {
                        showShortToast("请说明退款原因");
                        return;
                    }
                }
                // The final reason is the preset text followed by any typed text. Example: preset
                // '商品未发货' with an empty box sends '商品未发货'. After choosing other, reasonStr is
                // empty, so typing '坏了' sends just '坏了'.
                reasonStr = reasonStr + edtStr;
            } else {
                showShortToast("请说明退款原因");
                return;
            }
        }
        applyRefund();
        // applyRefund has already copied reasonStr into the request model by this point. Putting
        // the choice back means a second tap starts from the preset again instead of appending the
        // typed text twice; preset 'A' with text 'B' would otherwise become 'ABB'.
        reasonStr = optionStr;
    }

    private void applyRefund() {
        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(this);
        dialogUtil.show();
        HttpApplyRefundReq req = new HttpApplyRefundReq();
        ApplyRefundReqModel reqModel = new ApplyRefundReqModel();
        reqModel.setOrderNumber(orderNumber);//传入参数赋值
        reqModel.setRefundApplyDesc(reasonStr);

        req.setActivity(this);
        req.setHttpRequestModel(reqModel);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpApplyRefundReq>() {
            @Override
            public void responseSuccess(HttpApplyRefundReq resultReq) {
                HttpApplyRefundResp resp = resultReq.getHttpResponseModel();
                // Only the code "00000" counts as success and closes the screen. Any other code
                // shows the server's message and leaves the screen open for another try.
                if ("00000".equals(resp.getRspCd())) {
                    showShortToast("申请退款成功");
                    finishBase();
                } else {
                    showShortToast(resp.getRspInf());
                }
                // The dialog is dismissed in all three callbacks: success, failed response and
                // error.
                dialogUtil.dismiss();
            }

            @Override
            public void responseFaile(Object... result) {
                dialogUtil.dismiss();
            }

            @Override
            public void responseError(Object... result) {
                dialogUtil.dismiss();
            }
        });
        req.submitRequest();
    }
}
