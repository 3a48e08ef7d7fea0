/*
 * Pages through a merchant's income transactions in a pull-to-refresh list, filtered by an income
 * type chosen from a drop-down dialog. A refresh fetches page 1 and replaces the rows. Load-more
 * fetches the page after pageIndex and appends it, and pageIndex advances only when a non-empty
 * page arrives. Both paths go through getMcTxnDetailMerchantId, which looks up the merchant id and
 * caches it before the paged request is sent. queryType, pageIndex and pageSize are shared fields
 * set in layout(). Choosing a type writes queryType and then triggers a delayed refresh.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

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
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;

import com.soltelor.ljy.frame.util.MathUtil;

import org.json.JSONObject;

/**
 * 商家——收益明细
 */
@LAYOUT(R.layout.activity_merchants_income_detail)
public class MerchantsIncomeDetailActivity extends BaseActivity implements NewXListView.IXListViewListener {
    @ID(value = R.id.merchants_income_detail_title_ly, isBindListener = true)
    private LinearLayout titleLy;//切换收益类型
    @ID(value = R.id.merchants_income_detail_back_img, isBindListener = true)
    private ImageView backImg;//返回
    @ID(R.id.merchants_income_detail_point_img)
    private ImageView pointImg;//收入类型箭头
    @ID(R.id.merchants_income_detail_lv)
    private NewXListView detailLv;//收益明细列表

    private AnimationDialog switchTypeDialog;//切换收益类型弹框
    private McTxnDetailAdapter mcTxnDetailAdapter;//收益明细适配器
    /**
     * Merchant id cached after the first successful lookup; null until then.
     */
    private String gigoldMerchantId;
    private String queryType;//查询类型
    /**
     * Last page merged into the adapter; load-more asks for the page after it.
     */
    private int pageIndex;
    private int pageSize;//每页数量


    /**
     * The defaults are set first because the refresh posted at the end reads queryType, pageIndex
     * and pageSize.
     */
    @Override
    protected void layout() {
        super.layout();
        queryType = "0";
        pageIndex = 1;
        pageSize = 10;

        //设置明细列表适配器
        mcTxnDetailAdapter = new McTxnDetailAdapter();
        mcTxnDetailAdapter.setContext(this);
        // The item listener returns false for every item.
        mcTxnDetailAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                return false;
            }
        });
        detailLv.setAdapter(mcTxnDetailAdapter);
        detailLv.setPullLoadEnable(true, true);
        // Registers this activity so the list's pull gestures reach onRefresh and onLoadMore.
        detailLv.setXListViewListener(this);

        refresh();
    }

    private void refresh() {
        // Posting on the main looper with a 250 ms delay lets layout() return before the list
        // starts its refresh.
        Handler handler = new Handler(MerchantsIncomeDetailActivity.this.getMainLooper());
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
        switch (v.getId()) {
            case R.id.merchants_income_detail_title_ly:
                //切换收益明细
                switchIncomeType();
                break;
            case R.id.merchants_income_detail_back_img:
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
        final IncomeTypeDialogView incomeTypeDialogView = new IncomeTypeDialogView(this);
        incomeTypeDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object[] objects) {
                // The field must be written before refresh(), because onRefresh reads queryType
                // rather than taking it as an argument.
                queryType = objects[0].toString();
                switchTypeDialog.closeDialog();
                refresh();
            }
        });

        // Places the dialog below the 44 dp title bar and the status bar and gives it the rest of
        // the window height.
        int halfTopHeight = MathUtil.diptopx(this, 44f) + MathUtil.getStatusBarHeight(this);

        switchTypeDialog = new AnimationDialog(this, incomeTypeDialogView.creatView(), 0, halfTopHeight,
                WindowManager.getWindowWidth(this), WindowManager.getWindowHeight(this) - halfTopHeight) {
            @Override
            public void showDialog() {
                // Turns the arrow 180 degrees about its centre while the dialog is open; closing
                // spins it on to 360, which ends upright.
                RotateAnimation rotate = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F);
                rotate.setFillAfter(true);
                pointImg.clearAnimation();
                pointImg.startAnimation(rotate);
                super.showDialog();
            }

            @Override
            public void closeDialog() {
                RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F);
                rotate.setFillAfter(true);
                pointImg.clearAnimation();
                pointImg.startAnimation(rotate);
                super.closeDialog();
            }
        };

        switchTypeDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                incomeTypeDialogView.setEvent();
            }
        });
        switchTypeDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_TOP);
        switchTypeDialog.setCanceledOnTouchOutside(true);
        switchTypeDialog.setOutSideCancle(true);
        switchTypeDialog.showDialog();
    }

    /**
     * 获取收款明细列表
     *
     * @param queryType 查询类型
     * @param pageIndex 页码
     */
    private void getMcTxnDetailMerchantId(final boolean isRefresh, final String queryType, final int pageIndex) {
        // isRefresh, queryType and pageIndex are final so that the lookup callback forwards
        // exactly the values captured when the call was made.
        if (StringUtil.isNotEmpty(gigoldMerchantId)) {
            getMcTxnDetail(isRefresh, queryType, gigoldMerchantId, pageIndex);
        } else {
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getQrcodeEnableByShop(), new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, int code) {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        gigoldMerchantId = obj.getString("gigoldMerchantId");
                        getMcTxnDetail(isRefresh, queryType, gigoldMerchantId, pageIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every lookup failure stops both indicators so the list is not left
                        // spinning.
                        detailLv.stopRefresh();
                        detailLv.stopLoadMore();
                    }
                }

                @Override
                public void onError(VolleyError error, int code) {
                    detailLv.stopRefresh();
                    detailLv.stopLoadMore();
                }
            }, 0, false, false, false);
        }
    }

    /**
     * Sends one page request and on success either replaces or appends rows depending on
     * isRefresh.
     */
    private void getMcTxnDetail(final boolean isRefresh, String queryType, String merId, int pageIndex) {
        HttpMcTxnDetailRequest request = new HttpMcTxnDetailRequest();
        HttpMcTxnDetailRequestModel model = new HttpMcTxnDetailRequestModel();

        // Page number and page size go out as strings; for example, page 3 of size 10 sends "3"
        // and "10".
        model.setPageNum(pageIndex + "");
        model.setPageRecord(pageSize + "");
        model.setMerId(merId);
        model.setQueryType(queryType);
        request.setHttpRequestModel(model);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpMcTxnDetailRequest>() {
            @Override
            public void responseSuccess(HttpMcTxnDetailRequest completed) {
                try {
                    // Both indicators are stopped before parsing, so they end even if an exception
                    // follows.
                    detailLv.stopRefresh();
                    detailLv.stopLoadMore();
                    // The empty view shown when the adapter has no rows is set up again on every
                    // success.
                    detailLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(MerchantsIncomeDetailActivity.this, "结算数据");
                        }
                    });
                    if ("00000".equalsIgnoreCase(completed.getHttpResponseModel().getRspCd())
                            && ((HttpMcTxnDetailResponseModel) completed.getHttpResponseModel()).getList() != null
                            && ((HttpMcTxnDetailResponseModel) completed.getHttpResponseModel()).getList().size() > 0) {
                        // A refresh replaces the rows. An empty refresh result clears them (see the
                        // branch below). Load-more appends and advances
                        // the page counter.
                        if (isRefresh) {
                            mcTxnDetailAdapter.setList(((HttpMcTxnDetailResponseModel) completed.getHttpResponseModel()).getList());
                        } else {
                            mcTxnDetailAdapter.addForArray(((HttpMcTxnDetailResponseModel) completed.getHttpResponseModel()).getList());
                            MerchantsIncomeDetailActivity.this.pageIndex++;
                        }
                    } else if (isRefresh && "00000".equalsIgnoreCase(completed.getHttpResponseModel().getRspCd())
                            && ((HttpMcTxnDetailResponseModel) completed.getHttpResponseModel()).getList() != null) {
                        // Reached on a refresh whose list is empty but not null. An empty
                        // load-more page leaves both the rows and pageIndex unchanged, so the next
                        // pull asks for the same page again.
                        mcTxnDetailAdapter.setList(((HttpMcTxnDetailResponseModel) completed.getHttpResponseModel()).getList());
                    }
                    // Runs on every success, including when nothing changed.
                    mcTxnDetailAdapter.notifyDataSetChanged();
                    // Load-more is hidden once the current page reaches the total; for example,
                    // curPageNum 3 with totalPageNum 3 hides it.
                    if (completed.getHttpResponseModel().getCurPageNum() >= completed.getHttpResponseModel().getTotalPageNum()) {
                        detailLv.hideLoadMore();
                    }
                } catch (Exception e) {
                    // Exceptions are only logged at info level; the rows stay as they were.
                    Log.i(MerchantsIncomeDetailActivity.class.getSimpleName(), e.toString());
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                // Failure and error callbacks only end the indicators and leave the rows in place.
                detailLv.stopRefresh();
                detailLv.stopLoadMore();
            }

            @Override
            public void responseError(Object... objects) {
                detailLv.stopRefresh();
                detailLv.stopLoadMore();
            }
        });
        request.submitRequest();
    }

    /**
     * 刷新第一页数据
     */
    @Override
    public void onRefresh() {
        // pageIndex is reset before the request so that the load-more after this refresh asks for
        // page 2.
        pageIndex = 1;
        getMcTxnDetailMerchantId(true, queryType, 1);
    }

    /**
     * 加载更多：后一页数据
     */
    @Override
    public void onLoadMore() {
        // For example, with pageIndex 2 this requests page 3, and pageIndex becomes 3 only if that
        // page returns rows.
        getMcTxnDetailMerchantId(false, queryType, pageIndex + 1);
    }
}
