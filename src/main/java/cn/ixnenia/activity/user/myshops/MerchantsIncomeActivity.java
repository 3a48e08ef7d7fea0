/*
 * Shows the merchant's total income and a short list of recent transactions. The list can be
 * filtered by income type, and a link opens the full detail screen. On layout, two independent
 * requests start: one fills the amount text, and the other first resolves the merchant id and then
 * fetches the transactions for the chosen query type. The merchant id is cached in
 * gigoldMerchantId after the first successful lookup. Picking a type in the top pull-down dialog
 * closes the dialog and reruns the list fetch with that type, and the pointer image rotates as the
 * dialog opens and closes.
 */
package cn.ixnenia.activity.user.myshops;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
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
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailRequest;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailRequestModel;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailResponseModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Manager.WindowManager;
import cn.ixnenia.Redesign.Util.MathUtil;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_merchants_income)
public class MerchantsIncomeActivity extends BaseActivity implements View.OnClickListener {

    @ID(R.id.mymoney_amount_txt)
    private TextView amountTxt;//金额

    @ID(value = R.id.mymoney_title_ly,isBindListener = true)
    private LinearLayout titleLy;//标题布局
    @ID(value = R.id.mymoney_back_img,isBindListener = true)
    private ImageView backImg;//回退按钮

    @ID(value = R.id.mymoney_income_detail_txt,isBindListener = true)
    private TextView incomeDetailTxt;//收支明细

    private McTxnDetailAdapter mcTxnDetailAdapter;//收入明细适配器

    @ID(R.id.mymoney_lv)
    private ListView mymoneyLv;//收入明细列表
    @ID(R.id.mymoney_point_img)
    private ImageView pointImg;//收入类型指向标

    /**
     * Empty until the first successful lookup in getMcTxnDetailMerchantId; once set, later type
     * switches skip that request and go straight to getMcTxnDetail.
     */
    private String gigoldMerchantId;//商家id
    /**
     * Replaced each time switchIncomeType runs; the option listener closes whatever dialog this
     * field holds when an option is picked, which is the one shown last.
     */
    private AnimationDialog switchTypeDialog;

    @Override
    protected void layout() {
        super.layout();
        //初始化收入明细适配器
        mcTxnDetailAdapter = new McTxnDetailAdapter();
        mcTxnDetailAdapter.setContext(this);
        mymoneyLv.setAdapter(mcTxnDetailAdapter);
        //获取我的收入
        getMyIncome();
        //获取收入流水
        getMcTxnDetailMerchantId("0");
    }

    /**
     * 获取我的收入
     */
    private void getMyIncome(){
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getShopsIncomes(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // The value is read from data.totalMoney; a missing key or a non-numeric value
                    // throws, is logged, and leaves the amount text unchanged.
                    double money = resonseObj.getJSONObject("data").getDouble("totalMoney");
                    // Zero shows as "￥0.00", but other values use Java's default double-to-string,
                    // so 12.5 shows as "￥12.5" and 100 shows as "￥100.0".
                    amountTxt.setText(money==0?"￥0.00":"￥"+money);
                } catch (Exception e) {
                    Log.i(MerchantsIncomeActivity.class.getSimpleName(),e.toString());
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // The general error message is preferred, with the MAPI detail message as a
                // fallback; when both are empty, no toast is shown.
                if (StringUtil.isNotEmpty(VolleyUtil.getErrorMsg(error))){
                    showShortToast(VolleyUtil.getErrorMsg(error));
                }else if (StringUtil.isNotEmpty(VolleyUtil.getMAPIErrorDetailMsg(error))){
                    showShortToast(VolleyUtil.getMAPIErrorDetailMsg(error));
                }
            }
        }, 0, false, false, false);
    }

    /**
     * queryType is final because the anonymous lookup listener captures it and uses it after the
     * merchant id arrives.
     */
    private void getMcTxnDetailMerchantId(final String queryType){
        if (StringUtil.isNotEmpty(gigoldMerchantId)){
            getMcTxnDetail(queryType,gigoldMerchantId);
        }else {
            // The class is fully qualified because the imported HttpUrl is a different class with
            // the same simple name. If the lookup fails, the list stays as it was, and the id
            // stays empty, so the next type switch asks again.
            VolleyUtilMAPI.execute(this, Request.Method.GET, cn.ixnenia.Redesign.Http.Common.HttpUrl.getQrcodeEnableByShop(), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    try {
                        JSONObject dataJSONObject = resonseObj.getJSONObject("data");
                        // Cached here so that later calls take the direct branch above.
                        gigoldMerchantId = dataJSONObject.getString("gigoldMerchantId");
                        getMcTxnDetail(queryType,gigoldMerchantId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error, int tag) {

                }
            },0,false,false,false);
        }

    }

    /**
     * 获取收支明细
     * @param queryType
     */
    private void getMcTxnDetail(String queryType,String merchantId){
        HttpMcTxnDetailRequest httpMcTxnDetailRequest = new HttpMcTxnDetailRequest();
        HttpMcTxnDetailRequestModel httpMcTxnDetailRequestModel = new HttpMcTxnDetailRequestModel();
        // Only page 1 with five records is requested; this screen has no paging, and longer
        // history is on the detail screen.
        httpMcTxnDetailRequestModel.setPageNum("1");
        httpMcTxnDetailRequestModel.setPageRecord("5");
        httpMcTxnDetailRequestModel.setMerId(merchantId);
        httpMcTxnDetailRequestModel.setQueryType(queryType);
        httpMcTxnDetailRequest.setHttpRequestModel(httpMcTxnDetailRequestModel);
        httpMcTxnDetailRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpMcTxnDetailRequest>() {
            @Override
            public void responseSuccess(HttpMcTxnDetailRequest httpMcTxnDetailRequest) {
                try {
                    // The literal is compared first, so a null response code is treated as not
                    // matching. Any code other than "00000" leaves the list unchanged, and any
                    // exception here, including a failed cast, is printed and dropped.
                    if("00000".equalsIgnoreCase(httpMcTxnDetailRequest.getHttpResponseModel().getRspCd())){
                        // A null list leaves whatever rows were shown before; an empty one clears them.
                        if (((HttpMcTxnDetailResponseModel)httpMcTxnDetailRequest.getHttpResponseModel()).getList() != null){
                            mcTxnDetailAdapter.setList(((HttpMcTxnDetailResponseModel)httpMcTxnDetailRequest.getHttpResponseModel()).getList());
                            mcTxnDetailAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure and error callbacks do nothing, so the previous rows stay on screen.
            @Override
            public void responseFaile(Object... obj) {

            }

            @Override
            public void responseError(Object... obj) {

            }
        });
        httpMcTxnDetailRequest.submitRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two views with isBindListener set, plus the detail text, are routed here by their
        // ids.
        switch (v.getId()){
            case R.id.mymoney_back_img://点击返回
                finishBase();
                break;
            case R.id.mymoney_title_ly://点击切换收入类型
                switchIncomeType();
                break;
            case R.id.mymoney_income_detail_txt://进入收支明细
                intoIncomeDetail();
                break;
        }
    }

    /**
     * 切换收入类型
     */
    private void switchIncomeType() {
        // A new dialog view is built on each click, so no selection state carries over between
        // openings.
        final IncomeTypeDialogView incomeTypeDialogView = new IncomeTypeDialogView(this);
        incomeTypeDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object[] parames) {
                // The dialog closes before the fetch starts; parames[0] is the chosen query type,
                // passed on as a string.
                switchTypeDialog.closeDialog();
                getMcTxnDetailMerchantId(parames[0].toString());
            }
        });
        // The dialog top sits 44dp plus the status bar below the window top. For example, at
        // density 3 with a 72 px status bar, this is about 132 + 72 = 204 px, and the dialog
        // height becomes the window height minus 204.
        int y = MathUtil.diptopx(this,44) + MathUtil.getStatusBarHeight(this);

        // The anonymous subclass wraps show and close so the pointer image animates in step with
        // the dialog.
        switchTypeDialog = new AnimationDialog(MerchantsIncomeActivity.this, incomeTypeDialogView.creatView(), 0, y, WindowManager.getWindowWidth(this), WindowManager.getWindowHeight(this)-y){
            @Override
            public void showDialog() {
                // Rotates 0 to 180 degrees around the image centre; setFillAfter keeps the arrow
                // flipped while the dialog is open.
                RotateAnimation rotateAnimation = new RotateAnimation(0,180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                // Clearing first drops any rotation still held from an earlier open or close.
                pointImg.clearAnimation();
                pointImg.startAnimation(rotateAnimation);
                super.showDialog();
            }

            @Override
            public void closeDialog() {
                // Ends at 360 degrees, which looks the same as the unrotated arrow, so after
                // closing the pointer faces its original way.
                RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                pointImg.clearAnimation();
                pointImg.startAnimation(rotateAnimation);
                super.closeDialog();
            }
        };

        // When the dialog asks for its events to be set, the dialog view wires up its own option
        // handlers.
        switchTypeDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... parames) {
                incomeTypeDialogView.setEvent();
            }
        });
        // The dialog pulls down from the top, and touching outside it cancels it.
        switchTypeDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_TOP);
        switchTypeDialog.setCanceledOnTouchOutside(true);
        switchTypeDialog.setOutSideCancle(true);
        switchTypeDialog.showDialog();
    }

    /**
     * 进入收支明细
     */
    private void intoIncomeDetail(){
        openActivity(MerchantsIncomeDetailActivity.class);
    }

}
