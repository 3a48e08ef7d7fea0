/*
 * Shows a merchant's income summary: the account balance and the first few transaction rows, with
 * a drop-down that filters the rows by income type and a link to the full detail screen. Both the
 * balance and the list need the merchant id. It is cached in gigoldMerchantId once it has been
 * read from the shop QR-code endpoint, and until then each loader looks it up before sending its
 * own request. Picking a type in the dialog that slides down from the top reloads the list for
 * that type, and the arrow icon rotates to follow the dialog's open and closed state.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Shop.Adapter.McTxnDetailAdapter;
import cn.ixnenia.Redesign.Function.Shop.Dialog.IncomeTypeDialogView;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcBlanceRequest;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcBlanceRequestModel;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailRequest;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailRequestModel;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailResponseModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;

import com.soltelor.ljy.frame.util.MathUtil;

import org.json.JSONObject;

/**
 * 收款明细
 */
@LAYOUT(R.layout.activity_merchants_income)
public class MerchantsIncomeActivity extends BaseActivity implements View.OnClickListener {
    @ID(value = R.id.mymoney_title_ly, isBindListener = true)
    private LinearLayout titleLy;//切换收益类型
    @ID(value = R.id.mymoney_back_img, isBindListener = true)
    private ImageView backImg;//返回
    @ID(R.id.mymoney_point_img)
    private ImageView pointImg;//收入类型箭头
    @ID(value = R.id.mymoney_income_detail_txt, isBindListener = true)
    private TextView incomeDetailTxt;//收益明细入口
    @ID(R.id.mymoney_amount_txt)
    private TextView amountTxt;//收益总额
    @ID(R.id.mymoney_lv)
    private ListView mymoneyLv;//收益明细列表


    private AnimationDialog switchTypeDialog;//切换收益类型弹框
    private McTxnDetailAdapter mcTxnDetailAdapter;//收益明细适配器
    /**
     * Merchant id cached after the first successful lookup; it stays null until then.
     */
    private String gigoldMerchantId;

    /**
     * Both loads started below run independently and may finish in either order; while
     * gigoldMerchantId is still unset, each one sends its own merchant-id lookup.
     */
    @Override
    protected void layout() {
        super.layout();

        //设置明细列表适配器
        mcTxnDetailAdapter = new McTxnDetailAdapter();
        // The adapter must be created and attached before any request goes out, because the list
        // callback writes straight into it.
        mcTxnDetailAdapter.setContext(this);
        mymoneyLv.setAdapter(mcTxnDetailAdapter);

        //获取总收益
        getMyIncome();

        //获取所有类型的收益明细
        getMcTxnDetailMerchantId("0");
    }

    /**
     * 获取收益总额
     */
    private void getMyIncome() {
        // With a cached id the balance request is sent at once; otherwise the id is fetched first
        // and the balance request is chained from that response.
        if (StringUtil.isNotEmpty(gigoldMerchantId)) {
            getMyIncome(gigoldMerchantId);
        } else {
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getQrcodeEnableByShop(), new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, int code) {
                    try {
                        // Expects a body of the form {"data":{"gigoldMerchantId":...}}; a missing
                        // key throws, the trace is printed and no balance request follows.
                        JSONObject obj = response.getJSONObject("data");
                        gigoldMerchantId = obj.getString("gigoldMerchantId");
                        getMyIncome(gigoldMerchantId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Lookup errors are ignored, so amountTxt keeps whatever the layout shows.
                @Override
                public void onError(VolleyError error, int code) {

                }
            }, 0, false, false, false);
        }
    }

    /**
     * Builds the balance request for merId and writes the formatted amount into amountTxt when it
     * succeeds.
     */
    private void getMyIncome(String merId) {
        HttpMcBlanceRequest request = new HttpMcBlanceRequest();
        HttpMcBlanceRequestModel model = new HttpMcBlanceRequestModel();

        model.setMerId(merId);
        request.setHttpRequestModel(model);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpMcBlanceRequest>() {
            @Override
            public void responseSuccess(HttpMcBlanceRequest completed) {
                try {
                    // "00000" is the only response code treated as success; any other code, and
                    // the failure and error callbacks, leave amountTxt untouched.
                    if ("00000".equalsIgnoreCase(completed.getHttpResponseModel().getRspCd())) {
                        String curAcbBal = completed.getHttpResponseModel().getCurAcBal();
                        if (StringUtil.isNotEmpty(curAcbBal)) {
                            // The balance string goes to MathUtil.decimaldivtip with "100" and
                            // scale 2, and the result is formatted with two decimals, so a result
                            // of 123.4 shows as ￥123.40.
                            Double d = Double.valueOf(MathUtil.decimaldivtip(curAcbBal, "100", 2));
                            amountTxt.setText("￥" + String.format("%.2f", d));
                        } else {
                            // A null or empty balance is displayed as zero rather than left blank.
                            amountTxt.setText("￥0.00");
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric balance or any other exception is only logged at info level,
                    // and the text keeps its previous value.
                    Log.i(MerchantsIncomeActivity.class.getSimpleName(), e.toString());
                }
            }

            @Override
            public void responseFaile(Object... objects) {

            }

            @Override
            public void responseError(Object... objects) {

            }
        });
        request.submitRequest();
    }

    /**
     * 获取收款明细列表
     *
     * @param queryType 查询类型
     */
    private void getMcTxnDetailMerchantId(final String queryType) {
        // Same lookup-then-chain pattern as getMyIncome(); queryType is final so the anonymous
        // callback can still use it after the lookup returns.
        if (StringUtil.isNotEmpty(gigoldMerchantId)) {
            getMcTxnDetail(queryType, gigoldMerchantId);
        } else {
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getQrcodeEnableByShop(), new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, int code) {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        gigoldMerchantId = obj.getString("gigoldMerchantId");
                        getMcTxnDetail(queryType, gigoldMerchantId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error, int code) {

                }
            }, 0, false, false, false);
        }
    }

    private void getMcTxnDetail(String queryType, String merchantId) {
        HttpMcTxnDetailRequest request = new HttpMcTxnDetailRequest();
        HttpMcTxnDetailRequestModel model = new HttpMcTxnDetailRequestModel();

        // Always page 1 with 5 rows; this screen does no paging, and the full history is in
        // MerchantsIncomeDetailActivity.
        model.setPageNum("1");
        model.setPageRecord("5");
        model.setMerId(merchantId);
        model.setQueryType(queryType);
        request.setHttpRequestModel(model);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpMcTxnDetailRequest>() {
            @Override
            public void responseSuccess(HttpMcTxnDetailRequest completed) {
                try {
                    // The rows are replaced whenever the list is non-null. An empty result for a
                    // newly chosen type clears the previous rows.
                    if ("00000".equalsIgnoreCase(completed.getHttpResponseModel().getRspCd())
                            && ((HttpMcTxnDetailResponseModel) completed.getHttpResponseModel()).getList() != null) {
                        mcTxnDetailAdapter.setList(((HttpMcTxnDetailResponseModel) completed.getHttpResponseModel()).getList());
                        mcTxnDetailAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFaile(Object... objects) {

            }

            @Override
            public void responseError(Object... objects) {

            }
        });
        request.submitRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each id handled here belongs to a view bound with isBindListener = true; any other id
        // falls through to default.
        switch (v.getId()) {
            case R.id.mymoney_title_ly:
                //切换收益明细
                switchIncomeType();
                break;
            case R.id.mymoney_income_detail_txt:
                //跳转至收益明细
                intoIncomeDetail();
                break;
            case R.id.mymoney_back_img:
                finishBase();
                break;
            default:
                break;
        }
    }

    /**
     * 切换收益明细弹框
     */
    private void switchIncomeType() {
        // A new type view and dialog are built on every tap, and switchTypeDialog is reassigned
        // each time, so the selection callback always closes the dialog that is currently open.
        final IncomeTypeDialogView incomeTypeDialogView = new IncomeTypeDialogView(this);
        incomeTypeDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object[] objects) {
                // Closing first plays the arrow's return rotation; objects[0] holds the chosen
                // type, which is passed on as the query type for the reload.
                switchTypeDialog.closeDialog();
                getMcTxnDetailMerchantId(objects[0].toString());
            }
        });

        // The dialog starts below the title bar; for example, a 132 px title plus a 72 px status
        // bar gives 204, so on a 1920 px window it is 1716 px tall.
        int halfTopHeight = MathUtil.diptopx(this, 44f) + MathUtil.getStatusBarHeight(this);

        switchTypeDialog = new AnimationDialog(this, incomeTypeDialogView.creatView(), 0, halfTopHeight,
                WindowManager.getWindowWidth(this), WindowManager.getWindowHeight(this) - halfTopHeight) {
            @Override
            public void showDialog() {
                // Pivot mode 1 with 0.5 and 0.5 rotates the arrow about its own centre; fill-after
                // keeps it turned 180 degrees while the dialog is open.
                RotateAnimation rotate = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
                rotate.setFillAfter(true);
                pointImg.clearAnimation();
                pointImg.startAnimation(rotate);
                super.showDialog();
            }

            @Override
            public void closeDialog() {
                // Turning 0 to 360 ends with the arrow upright again; clearAnimation first stops
                // any rotation still running.
                RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
                rotate.setFillAfter(true);
                pointImg.clearAnimation();
                pointImg.startAnimation(rotate);
                super.closeDialog();
            }
        };

        // The type view's own event wiring runs through the dialog's event-set hook.
        switchTypeDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                incomeTypeDialogView.setEvent();
            }
        });
        // The dialog slides down from the top, and a touch outside it cancels it.
        switchTypeDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_TOP);
        switchTypeDialog.setCanceledOnTouchOutside(true);
        switchTypeDialog.setOutSideCancle(true);
        switchTypeDialog.showDialog();
    }

    /**
     * 跳转至收益明细
     */
    private void intoIncomeDetail() {
        openActivity(MerchantsIncomeDetailActivity.class);
    }

}
