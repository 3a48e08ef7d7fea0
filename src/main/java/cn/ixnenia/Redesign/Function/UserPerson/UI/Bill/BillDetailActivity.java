/*
 * Loads one bill's detail by its bill number and fills the header, the description list and the
 * payment controls from the response. Only after a response code of "00000" are the hidden header
 * views and dividers revealed, and billResponseModel is stored for the continue-pay button.
 * Continue-pay picks one of two payment flows by sub-type. Cancel, pay success and the delayed
 * reload all call getBillDetail again. After a cancel or a successful payment it sends
 * "billRefesh" so the bill list refreshes its current tab.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity.WaterPaymentDetailActivity;
import cn.ixnenia.Redesign.Function.Common.Adapter.DescAdapter;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Bill.HttpBillDetailRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Bill.HttpBillDetailRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Bill.HttpBillDetailResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillSubType;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.TransStatus;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.PayResultActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.GigoldCreateOrder;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.MathUtil;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;

import java.net.URLDecoder;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_bill_detail)
public class BillDetailActivity extends BaseActivity implements CyberPayListener {
    @RESOURE("billModel")
    private BillModel billModel;

    @ID(R.id.bill_detail_content)
    private LinearLayout contntLL;
    @ID(R.id.bill_detail_type_img)
    private ImageView typeImg;
    @ID(R.id.bill_detail_type_txt)
    private TextView typeTxt;
    @ID(R.id.bill_detail_amount_txt)
    private TextView amountTxt;
    @ID(R.id.bill_detail_status_txt)
    private TextView statusTxt;
    @ID(R.id.bill_detail_tip)
    private TextView tipTxt;

    @ID(R.id.bill_detail_d1)
    private View v1;
    @ID(R.id.bill_detail_d2)
    private View v2;
    @ID(R.id.bill_detail_d3)
    private View v3;
    @ID(R.id.bill_detail_d4)
    private View v4;
    @ID(R.id.bill_detail_d5)
    private View v5;
    @ID(R.id.bill_detail_d6)
    private View v6;
    @ID(R.id.bill_detail_d7)
    private View v7;
    @ID(R.id.bill_detail_d8)
    private View v8;

    @ID(R.id.bill_detail_desc_lv)
    private ListView descLv;
    @ID(R.id.bill_detail_continuePay)
    private Button continuePayBtn;

    /**
     * Null until the first successful detail response. The continue-pay click reads its sub-type,
     * order number and amount.
     */
    private HttpBillDetailResponseModel billResponseModel;
    private DescAdapter descAdapter;

    /**
     * 设置标题
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        //设置标题
        getTitleManager().setTitle("账单详情");
    }

    @Override
    protected void event() {
        super.event();

        // The title's right text acts as the cancel button. setDetail shows it only for PROPERTY
        // bills whose status is PROCESS or NOPAY.
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOrderBill();
            }
        });

        continuePayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AUTO and PROPERTY bills pay through the Sqbj order flow. ELECTRIC, WATER and GAS
                // bills pay through the Gigold flow. Any other sub-type does nothing on click.
                if (BillSubType.AUTO.getCode().equals(billResponseModel.getSubType())
                        || BillSubType.PROPERTY.getCode().equals(billResponseModel.getSubType())) {
                    gotoSqbjPay(billResponseModel.getOrderNo());
                } else if (BillSubType.ELECTRIC.getCode().equals(billResponseModel.getSubType())
                        || BillSubType.WATER.getCode().equals(billResponseModel.getSubType())
                        || BillSubType.GAS.getCode().equals(billResponseModel.getSubType())) {
                    // The amount is multiplied by 100 as a string, so an amount of 12.34 is passed
                    // as 1234.
                    gotoGigoldPay(billResponseModel.getOrderNo(), PreciseCompute.mul(billResponseModel.getAmount(), "100"), WaterPaymentDetailActivity.merId
                            , "", "公共事业缴费", "公共事业缴费", "NO-NEED-TO-NOTIFY", "livingPay");
                }
            }
        });
    }

    @Override
    protected void layout() {
        super.layout();

        descAdapter=new DescAdapter();
        descAdapter.setContext(this);
        descLv.setAdapter(descAdapter);

        // Header views and dividers stay hidden until a detail response arrives, so no empty
        // fields show while loading.
        reset(0);
        getBillDetail();
    }

    /**
     * Type 0 hides the amount, status, type icon, type label and the eight dividers, and type 1
     * shows them all. Any other value changes nothing.
     */
    private void reset(int type) {
        switch (type) {
            case 0:
                amountTxt.setVisibility(View.GONE);
                statusTxt.setVisibility(View.GONE);
                typeImg.setVisibility(View.GONE);
                typeTxt.setVisibility(View.GONE);

                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                v5.setVisibility(View.GONE);
                v6.setVisibility(View.GONE);
                v7.setVisibility(View.GONE);
                v8.setVisibility(View.GONE);
                break;
            case 1:
                amountTxt.setVisibility(View.VISIBLE);
                statusTxt.setVisibility(View.VISIBLE);
                typeImg.setVisibility(View.VISIBLE);
                typeTxt.setVisibility(View.VISIBLE);

                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.VISIBLE);
                v4.setVisibility(View.VISIBLE);
                v5.setVisibility(View.VISIBLE);
                v6.setVisibility(View.VISIBLE);
                v7.setVisibility(View.VISIBLE);
                v8.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取账单详情
     */
    private void getBillDetail() {
        HttpBillDetailRequest httpRequest = new HttpBillDetailRequest();
        HttpBillDetailRequestModel httpRequestModel = new HttpBillDetailRequestModel();
        // The request uses the bill number from the model passed in at launch, so repeated calls
        // reload the same bill.
        httpRequestModel.setBillNo(billModel.getBillNo());
        httpRequest.setHttpRequestModel(httpRequestModel);
        httpRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpBillDetailRequest>() {

            @Override
            public void responseSuccess(HttpBillDetailRequest request) {
                if (request.getHttpResponseModel() != null) {
                    // A non-null model with any other response code, an error or a failure leaves
                    // the screen as it was.
                    if (request.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                        reset(1);
                        // This is stored before setDetail so the continue-pay listener sees the
                        // latest sub-type, status and amount.
                        billResponseModel = request.getHttpResponseModel();
                        setDetail(request.getHttpResponseModel());
                    }
                }

            }

            @Override
            public void responseError(Object... obj) {

            }

            @Override
            public void responseFaile(Object... obj) {

            }
        });

        httpRequest.submitRequest();
    }

    private void setDetail(HttpBillDetailResponseModel model) {
        // A temporary BillModel holding main type, sub-type and direction supplies the icon
        // resource for this bill.
        BillModel billModel1 = new BillModel();
        billModel1.setMainType(model.getMainType());
        billModel1.setSubType(model.getSubType());
        billModel1.setDrt(model.getDrt());

        // The direction string is placed straight before the amount. A direction of "-" and an
        // amount of "10.00" show "-10.00".
        amountTxt.setText(model.getDrt() + model.getAmount());
        statusTxt.setText(model.getTransStatusName());
        typeImg.setImageResource(billModel1.getImageResource());
        typeTxt.setText(model.getBillLabel());

        // A null content list keeps whatever rows the adapter already holds.
        if (model.getContent() != null) {
            descAdapter.setList(model.getContent());
            descAdapter.notifyDataSetChanged();
        }

        // PROPERTY bills start with cancel hidden, continue-pay hidden and no bottom padding.
        // PROCESS then shows only cancel, and NOPAY shows cancel and continue-pay.
        if (BillSubType.PROPERTY.getCode().equals(model.getSubType())) {
            getTitleManager().getRightText().setText("取消");
            getTitleManager().getRightText().setVisibility(View.GONE);

            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText("本服务为代缴费业务，若缴费出现异常导致未成功，会有专门的服务人员在第二个工作日（遇节假日顺延）为您原路退回所交金额，还请耐心等待。");

            continuePayBtn.setVisibility(View.GONE);
            contntLL.setPadding(0,0,0,0);

            if (TransStatus.PROCESS.getCode().equals(model.getTransStatus())) {
                getTitleManager().getRightText().setVisibility(View.VISIBLE);
            } else if (TransStatus.NOPAY.getCode().equals(model.getTransStatus())) {
                getTitleManager().getRightText().setVisibility(View.VISIBLE);
                continuePayBtn.setVisibility(View.VISIBLE);
                // The 55 dp bottom padding, converted to pixels, is added only while continue-pay
                // is visible.
                contntLL.setPadding(0,0,0, MathUtil.diptopx(this,55f));
            }
        } else if (BillSubType.AUTO.getCode().equals(model.getSubType())) {
            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText("本服务为代缴费业务，若缴费出现异常导致未成功，会有专门的服务人员在第二个工作日（遇节假日顺延）为您原路退回所交金额，还请耐心等待。");

            continuePayBtn.setVisibility(View.GONE);
            contntLL.setPadding(0,0,0,0);

            getTitleManager().getRightText().setVisibility(View.GONE);

            if (TransStatus.NOPAY.getCode().equals(model.getTransStatus())) {
                continuePayBtn.setVisibility(View.VISIBLE);
                contntLL.setPadding(0,0,0, MathUtil.diptopx(this,55f));
            }
        } else if (BillSubType.ELECTRIC.getCode().equals(model.getSubType())
                || BillSubType.WATER.getCode().equals(model.getSubType())
                || BillSubType.GAS.getCode().equals(model.getSubType())) {
            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText("本服务为代缴费业务，若缴费出现异常导致未成功，会有专门的服务人员在第二个工作日（遇节假日顺延）为您原路退回所交金额，还请耐心等待。");

            continuePayBtn.setVisibility(View.GONE);
            contntLL.setPadding(0,0,0,0);

            getTitleManager().getRightText().setVisibility(View.GONE);

            if (TransStatus.NOPAY.getCode().equals(model.getTransStatus())) {
                continuePayBtn.setVisibility(View.VISIBLE);
                contntLL.setPadding(0,0,0, MathUtil.diptopx(this,55f));
            }
        }
    }

    /**
     * 取消账单
     */
    private void cancleOrderBill() {
        // The order number comes from the launch model. The success path runs only when the
        // returned JSON is non-null.
        VolleyUtilMAPI.execute(this, 2, HttpUrl.cancleOrderBill(billModel.getOrderNo()), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject data, int index) {
                if (data != null) {
                    showShortToast("取消成功");
                    // Reloading the detail updates status and buttons, and the message makes the
                    // bill list refresh its visible tab.
                    getBillDetail();
                    MessageManager.manager().sendMessage("billRefesh");
                }
            }

            @Override
            public void onError(VolleyError error, int index) {
                // 无响应（如断网）时没有响应头
                String apiError = error.networkResponse != null && error.networkResponse.headers != null
                        ? error.networkResponse.headers.get("API-Error-Message") : null;
                // The decoded API-Error-Message header wins, then the error's own message. Only
                // when both are empty does the fixed "取消失败" toast show.
                String apiErrorMessage = apiError != null ? URLDecoder.decode(apiError) : null;
                if (TextUtils.isEmpty(error.getMessage())
                        && TextUtils.isEmpty(apiErrorMessage)) {
                    showShortToast("取消失败");
                } else {
                    if (!TextUtils.isEmpty(apiErrorMessage)) {
                        showShortToast(apiErrorMessage);
                    } else {
                        showShortToast(error.getMessage());
                    }

                }
            }
        }, null, -1111, true, false, true);
    }

    /**
     * 发起Gigold支付
     */
    private void gotoGigoldPay(String orderId, String amount, String merchantCode, String merchantPrivate, String memo, String subject, String notifyAddr, String payScene) {
        // The Gigold order gets the order id, amount, merchant code, business code PUC10001, memo,
        // subject and notify address. Results arrive through the shared listener.
        HttpPayFlowUtil.Ipay(BillDetailActivity.this, new GigoldCreateOrder(this, orderId, amount, merchantCode, BizEntityEnum.PUC10001.getCode(), memo, subject, notifyAddr), listener);

    }

    /**
     * 发起Sqbj支付
     */
    private void gotoSqbjPay(String orderId) {
        // The Sqbj order carries only the order id, the TRADE10001 business code and the
        // "PROPERTY_BILL" tag, and reports through the same listener.
        HttpPayFlowUtil.Ipay(BillDetailActivity.this, new SqbjCreateGigoldOrder(this, orderId, BizEntityEnum.TRADE10001.getCode(), "PROPERTY_BILL"), listener);
    }

    /**
     * 支付结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with no result intent is ignored.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");

        // "pay_result" is compared case-insensitively. Success reloads the detail before opening
        // the result screen, and values other than success, fail or cancel are ignored.
        if (str.equalsIgnoreCase("success")) {
            getBillDetail();
            gotoPayResult("缴费成功", "", true);
        } else if (str.equalsIgnoreCase("fail")) {
            gotoPayResult("缴费失败", "", false);
        }else if (str.equalsIgnoreCase("cancel")) {
            gotoPayResult("缴费失败", "用户放弃付款", false);
        }
    }

    /**
     * 中信支付回调
     */
    @Override
    public void onPayEnd(String content) {
        // 接受中信返回的参数：01成功 02失败 03取消
        switch (content) {
            // Success reloads the bill before opening the result page. Codes other than 01, 02 and
            // 03 are ignored.
            case "01":
                getBillDetail();
                gotoPayResult("缴费成功", "", true);
                break;
            case "02":
                gotoPayResult("缴费失败", "", false);
                break;
            case "03":
                gotoPayResult("缴费失败", "用户放弃付款", false);
                break;
        }
    }

    /**
     * Both payment flows report here. The first parameter is always a PayFlowEnum. For a submit
     * failure, the second is the message shown on the result page.
     */
    HttpPayFlowUtil.HttpPayFlowListener listener = new HttpPayFlowUtil.HttpPayFlowListener() {
        @Override
        public void payFlowDeal(Object... params) {
            PayFlowEnum dealType = (PayFlowEnum) params[0];
            switch (dealType) {
                // Order-creation and cashier failures only show a toast and do not open the result
                // page.
                case PayFlowEnumPlayOrder:
                    showLongToast("缴费失败");
                    break;
                case PayFlowEnumPlayCashierNo:
                    showLongToast("缴费失败");
                    break;
                // 支付成功
                case PayFlowEnumPlaySubmitPaySuccess:
                    getBillDetail();
                    gotoPayResult("缴费成功", "", true);
                    break;
                // 支付失败
                case PayFlowEnumPlaySubmitPayFailure:
                    gotoPayResult("缴费失败", (String) params[1], false);
                    break;
            }


        }
    };

    /**
     * On success the cancel and continue-pay controls are hidden at once. The list is told to
     * refresh, and the detail is fetched again 5 × 1000 = 5000 ms later. Both outcomes open
     * PayResultActivity with the title, description and success flag.
     */
    private void gotoPayResult(String title, String desc, boolean success) {
        if (success) {
            getTitleManager().getRightText().setVisibility(View.GONE);
            continuePayBtn.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBillDetail();
                }
            }, 5 * 1000);
            MessageManager.manager().sendMessage("billRefesh");
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putBoolean("isSuccess", success);
        openActivity(PayResultActivity.class, bundle);
    }

}
