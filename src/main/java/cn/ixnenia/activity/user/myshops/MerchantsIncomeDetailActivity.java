/*
 * Full, paged transaction list with pull-to-refresh and load-more, filtered by an income type
 * chosen in the same top pull-down dialog as the summary screen. Refreshes reset pageIndex to 1,
 * while load-more asks for pageIndex + 1, and pageIndex only advances when that page returns rows.
 * Both paths first resolve and cache the merchant id, then request pageSize records. The list's
 * refresh and load-more indicators are stopped on every completion path shown. The fields
 * queryType, pageIndex and gigoldMerchantId are shared between the dialog, the list callbacks and
 * the request callbacks.
 */
package cn.ixnenia.activity.user.myshops;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Shop.Adapter.McTxnDetailAdapter;
import cn.ixnenia.Redesign.Function.Shop.Dialog.IncomeTypeDialogView;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailRequest;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailRequestModel;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpMcTxnDetailResponseModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.Manager.WindowManager;
import cn.ixnenia.Redesign.Util.MathUtil;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_merchants_income_detail)
public class MerchantsIncomeDetailActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(value = R.id.merchants_income_detail_title_ly,isBindListener = true)
    private LinearLayout titleLy;//标题布局
    @ID(value = R.id.merchants_income_detail_back_img,isBindListener = true)
    private ImageView backImg;//回退按钮

    @ID(R.id.merchants_income_detail_lv)
    private NewXListView detailLv;//收入明细列表
    private McTxnDetailAdapter mcTxnDetailAdapter;//收入明细适配器
    @ID(R.id.merchants_income_detail_point_img)
    private ImageView pointImg;//收入类型指向标

    private AnimationDialog switchTypeDialog;
    /**
     * pageIndex is the last page whose rows are shown (1 after a refresh); pageSize is set to 10
     * in layout and sent with every request.
     */
    private int pageIndex,pageSize;
    /**
     * queryType starts as "0" and changes only through the dialog; gigoldMerchantId is cached
     * after the first lookup.
     */
    private String queryType,gigoldMerchantId;

    @Override
    protected void layout() {
        super.layout();
        queryType = "0";
        pageIndex = 1;
        pageSize = 10;
        mcTxnDetailAdapter = new McTxnDetailAdapter();
        mcTxnDetailAdapter.setContext(this);
        // Returns false for every item action, so no per-item handling is added here.
        mcTxnDetailAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... action) {
                return false;
            }
        });
        detailLv.setAdapter(mcTxnDetailAdapter);
        detailLv.setPullLoadEnable(true, true);
        // This activity receives the list's onRefresh and onLoadMore callbacks below.
        detailLv.setXListViewListener(this);
        //加载数据
        refresh();
    }

    /**
     * 刷新
     */
    private void refresh(){
        // Calls the list's own onRefresh after 250 ms on the main thread, rather than calling this
        // activity's onRefresh directly.
        final Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detailLv.onRefresh();
            }
        }, 250);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.merchants_income_detail_back_img://点击关闭明细
                finishBase();
                break;
            case R.id.merchants_income_detail_title_ly://点击切换收入类型
                switchIncomeType();
                break;
        }
    }

    /**
     * 切换收入类型
     */
    private void switchIncomeType() {
        final IncomeTypeDialogView incomeTypeDialogView = new IncomeTypeDialogView(this);
        incomeTypeDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object[] parames) {
                // The field is set before refresh, so the next request uses the new type and
                // starts again from page 1.
                queryType = parames[0].toString();
                switchTypeDialog.closeDialog();
                refresh();

            }
        });
        // Same offset as on the summary screen: 44dp plus the status bar height, in pixels.
        int y = MathUtil.diptopx(this,44) + MathUtil.getStatusBarHeight(this);

        switchTypeDialog = new AnimationDialog(MerchantsIncomeDetailActivity.this, incomeTypeDialogView.creatView(), 0, y, WindowManager.getWindowWidth(this), WindowManager.getWindowHeight(this)-y){
            @Override
            public void showDialog() {
                // Flips the pointer 180 degrees and holds it there while the dialog is open.
                RotateAnimation rotateAnimation = new RotateAnimation(0,180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                pointImg.clearAnimation();
                pointImg.startAnimation(rotateAnimation);
                super.showDialog();
            }

            @Override
            public void closeDialog() {
                // Ends at 360 degrees, visually the unrotated pointer, after clearing the held
                // 180-degree state.
                RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                pointImg.clearAnimation();
                pointImg.startAnimation(rotateAnimation);
                super.closeDialog();
            }
        };

        switchTypeDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... parames) {
                incomeTypeDialogView.setEvent();
            }
        });
        switchTypeDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_TOP);
        switchTypeDialog.setCanceledOnTouchOutside(true);
        switchTypeDialog.setOutSideCancle(true);
        switchTypeDialog.showDialog();
    }

    /**
     * The page is passed as an argument instead of read from the field, so load-more can ask for
     * pageIndex + 1 without changing pageIndex until rows arrive.
     */
    private void getMcTxnDetailMerchantId(final boolean isRefresh,final String queryType,final int pageIndex){
        if (StringUtil.isNotEmpty(gigoldMerchantId)){
            getMcTxnDetail(isRefresh,queryType,gigoldMerchantId,pageIndex);
        }else {
            // If the lookup fails, the indicators are stopped below, and the id stays empty, so
            // the next refresh or load-more tries again.
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getQrcodeEnableByShop(), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    try {
                        JSONObject dataJSONObject = resonseObj.getJSONObject("data");
                        gigoldMerchantId = dataJSONObject.getString("gigoldMerchantId");
                        getMcTxnDetail(isRefresh,queryType,gigoldMerchantId,pageIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A missing data object or id ends here, so the indicators are stopped to
                        // keep them from running forever.
                        detailLv.stopRefresh();
                        detailLv.stopLoadMore();
                    }
                }

                @Override
                public void onError(VolleyError error, int tag) {
                    detailLv.stopRefresh();
                    detailLv.stopLoadMore();
                }
            },0,false,false,false);
        }

    }

    /**
     * 获取收入明细
     */
    private void getMcTxnDetail(final boolean isRefresh,String queryType,String gigoldMerchantId,int pageIndex){
        HttpMcTxnDetailRequest httpMcTxnDetailRequest = new HttpMcTxnDetailRequest();
        HttpMcTxnDetailRequestModel httpMcTxnDetailRequestModel = new HttpMcTxnDetailRequestModel();
        // Numbers are sent as strings; for example, a load-more after page 1 sends pageNum "2" and
        // pageRecord "10".
        httpMcTxnDetailRequestModel.setPageNum(pageIndex+"");
        httpMcTxnDetailRequestModel.setPageRecord(pageSize+"");
        httpMcTxnDetailRequestModel.setMerId(gigoldMerchantId);
        httpMcTxnDetailRequestModel.setQueryType(queryType);
        httpMcTxnDetailRequest.setHttpRequestModel(httpMcTxnDetailRequestModel);
        httpMcTxnDetailRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpMcTxnDetailRequest>() {
            @Override
            public void responseSuccess(HttpMcTxnDetailRequest request) {
                try {
                    // The indicators are stopped first, so they end even if parsing below throws.
                    detailLv.stopRefresh();
                    detailLv.stopLoadMore();

                    // Set on every success; when the adapter has no rows, the list shows a "no
                    // settlement data yet" view.
                    detailLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(MerchantsIncomeDetailActivity.this,"暂无结算数据");
                        }
                    });

                    if("00000".equalsIgnoreCase(request.getHttpResponseModel().getRspCd())){
                        // A non-empty page either replaces the rows on refresh or is appended on
                        // load-more. For example, after a refresh pageIndex is 1; load-more
                        // requests 2, and pageIndex becomes 2 only if page 2 has rows.
                        if (((HttpMcTxnDetailResponseModel)request.getHttpResponseModel()).getList() != null
                                && ((HttpMcTxnDetailResponseModel)request.getHttpResponseModel()).getList().size()>0){
                            if (isRefresh){
                                mcTxnDetailAdapter.setList(((HttpMcTxnDetailResponseModel)request.getHttpResponseModel()).getList());
                            }else {
                                mcTxnDetailAdapter.addForArray(((HttpMcTxnDetailResponseModel)request.getHttpResponseModel()).getList());
                                // The outer field is qualified because the parameter pageIndex
                                // shadows it.
                                MerchantsIncomeDetailActivity.this.pageIndex++;
                            }


                        } else if (isRefresh && ((HttpMcTxnDetailResponseModel)request.getHttpResponseModel()).getList() != null){
                            // An empty refresh clears the rows of an earlier query type.
                            mcTxnDetailAdapter.setList(((HttpMcTxnDetailResponseModel)request.getHttpResponseModel()).getList());
                        }
                    }
                    // Runs on every success, including non-"00000" codes, where the adapter data
                    // is unchanged.
                    mcTxnDetailAdapter.notifyDataSetChanged();
                    // The load-more footer is hidden once the current page reaches the total; for
                    // example, curPageNum 3 with totalPageNum 3 hides it. This check runs whatever
                    // the response code is.
                    if (request.getHttpResponseModel().getCurPageNum()>=request.getHttpResponseModel().getTotalPageNum()){
                        detailLv.hideLoadMore();
                    }
                } catch (Exception e) {
                    // Only logged; the indicators were already stopped at the top of the method.
                    Log.i(MerchantsIncomeDetailActivity.class.getSimpleName(),e.toString());
                }
            }

            @Override
            public void responseFaile(Object... obj) {
                // Failures and errors only stop the indicators; the rows stay as they were.
                detailLv.stopRefresh();
                detailLv.stopLoadMore();
            }

            @Override
            public void responseError(Object... obj) {
                detailLv.stopRefresh();
                detailLv.stopLoadMore();
            }
        });
        httpMcTxnDetailRequest.submitRequest();
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts from page 1 with the current queryType.
        pageIndex = 1;
        getMcTxnDetailMerchantId(true, queryType, pageIndex);
    }

    @Override
    public void onLoadMore() {
        // The field is not advanced here; it advances in responseSuccess only when the requested
        // page returns rows.
        getMcTxnDetailMerchantId(false, queryType, pageIndex+1);

    }
}
