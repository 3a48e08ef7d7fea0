/*
 * Shows a pull-to-refresh, paged list of the merchants whose ids arrive in the launching intent,
 * and opens a merchant's shop screen when a row is tapped. queryData sends the current page and
 * the id array. Each successful page is appended to list and pushed to the adapter, and the
 * server's page number and next-page value steer the following load. onRefresh clears list and
 * restarts at page 1, while onLoadMore continues from nextPage until it is 0.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.DiscoveryVerListAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryCommunityMerchantReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.QueryCommunityMerchantReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.QueryNearbyShopResp;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.view.ProgressiveDialog;

import java.util.ArrayList;

/**
 * 社区下的商铺列表
 *
 */
@LAYOUT(R.layout.activity_downstair_list)
public class DownstairListActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(R.id.downstair_shop_listview)
    private NewXListView listView;

    private DiscoveryVerListAdapter adapter;
    /**
     * Accumulates merchants across pages; the adapter receives this list after every non-empty
     * result.
     */
    private ArrayList<MerchantModel> list;

    //当前页
    private int currentPage;

    //下一页
    private int nextPage;

    // 提示数据加载的进度Dialog
    private ProgressiveDialog dialog;

    private String[] merchantIdList;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("物业专供");
    }

    @Override
    protected void layout() {
        // The extras must hold a String[] under merchantIdList; if the intent has no extras
        // bundle, this line throws.
        merchantIdList = (String[]) getIntent().getExtras().get("merchantIdList");
        list = new ArrayList<>();
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false, true);
        adapter = new DiscoveryVerListAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);
        dialog = new ProgressiveDialog(this, "加载中...");
        currentPage = 1;
        queryData();
    }

    @Override
    protected void event() {
        adapter.setListener(new BaseAdapter.AdapterItemListener() {

            @Override
            public boolean onAdapterItemListener(Object... atr) {
                // The adapter passes the tapped MerchantModel as the first argument, and its id
                // opens the shop.
                MerchantModel model = (MerchantModel) atr[0];
                gotoDownstairShopActivity(model.getId());
                return false;
            }
        });
    }

    /**
     * 商铺查询
     */
    private void queryData() {

        // The progress dialog is shown for each request. All three callbacks dismiss it and stop
        // the list's refresh and load-more indicators.
        dialog.show();
        HttpQueryCommunityMerchantReq req = new HttpQueryCommunityMerchantReq();
        QueryCommunityMerchantReqModel reqModel = new QueryCommunityMerchantReqModel();
        // Only the page number and merchant ids are set here; no page size is sent from this
        // screen.
        reqModel.setPageNo(String.valueOf(currentPage));
        reqModel.setMerchantIdList(merchantIdList);

        req.setActivity(this);
        req.setHttpRequestModel(reqModel);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryCommunityMerchantReq>() {

            @Override
            public void responseSuccess(HttpQueryCommunityMerchantReq request) {
                listView.stopLoadMore();
                listView.stopRefresh();
                dialog.dismiss();
                QueryNearbyShopResp resp = request.getHttpResponseModel();
                // Rows are handled only when the response code equals 00000; any other code shows
                // rspInf in a toast.
                if ("00000".equals(resp.getRspCd())) {
                    if (resp.getPageInfo() != null && resp.getPageInfo().getList() != null && resp.getPageInfo().getList().size() > 0) {
                        // currentPage and nextPage change only when the page has items, so an
                        // empty page keeps the previous values.
                        currentPage = resp.getPageInfo().getPageNum();
                        nextPage = resp.getPageInfo().getNextPage();
                        list.addAll(resp.getPageInfo().getList());
                    }
                    if (list != null && list.size() > 0) {
                        adapter.setMerchantList(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(DownstairListActivity.this, resp.getRspInf(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void responseFaile(Object... obj) {
                listView.stopLoadMore();
                listView.stopRefresh();
                dialog.dismiss();

            }

            @Override
            public void responseError(Object... obj) {
                listView.stopLoadMore();
                listView.stopRefresh();
                dialog.dismiss();

            }
        });
        req.submitRequest();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Clearing first makes the refreshed page replace the old rows instead of being appended
        // after them.
        list.clear();
        queryData();
    }

    private void gotoDownstairShopActivity(String merchantId) {
        DownstairShopActivity2.startActivity(DownstairListActivity.this, merchantId);
        // The shop screen is started before the analytics call is made with the same merchant id.
        AnalysisEventUtil.intoPropertyShop(DownstairListActivity.this, merchantId);
    }

    @Override
    public void onLoadMore() {


        // nextPage starts at 0, so load-more only shows the no-more-data toast and stops the
        // indicators before any non-empty page has arrived, and again whenever the server reports
        // 0.
        if (nextPage == 0) {
            ShowUtil.showShortToast(this, "没有更多数据了");
            listView.stopLoadMore();
            listView.stopRefresh();
            return;
        }
        // The page advances before the request. After a failure a retry asks for the same page,
        // since the page is taken from nextPage, which only a success updates.
        currentPage = nextPage;
        queryData();
    }
}
