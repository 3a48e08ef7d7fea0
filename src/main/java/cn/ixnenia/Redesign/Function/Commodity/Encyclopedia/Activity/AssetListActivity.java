/*
 * Lists the encyclopedia entries of one category, given by the "typeId" extra, for the current
 * area in pages of 20. It uses pull-to-refresh and load-more on a NewXListView. getAssetList sends
 * currentPage as the page index. A successful response adopts the server's page index and total,
 * appends the items to the shared list and decides whether more can be loaded. onRefresh resets to
 * page 0 and clears the list before requesting, onLoadMore advances the page, and a failed request
 * steps currentPage back so the next attempt retries the same page. Tapping an entry opens
 * AssetDetailActivity; the right title text opens ScanRecordActivity.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Activity;

import android.content.Intent;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Adapter.AssetListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpQueryAssetListReq;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpQueryAssetListResp;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryAssetListBean;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryAssetListReqModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.ui.widget.NewXListView;

import java.util.ArrayList;

/**
 * @Description 百科列表
 */
@LAYOUT(R.layout.activity_assetlist)
public class AssetListActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(R.id.assetList_listView)
    private NewXListView listView;

    private AssetListAdapter adapter;

    /**
     * Holds the rows of every page loaded so far, and the adapter is given this same list on each
     * success.
     */
    private ArrayList<QueryAssetListBean> list;
    //分类id
    private String typeId;
    //当前页
    private int currentPage;
    //每页多少条
    private int pageSize = 20;
    //总共多少条
    private int total;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("社区百科");
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("扫码记录");
    }

    @Override
    protected void layout() {
        typeId = this.getIntent().getExtras().getString("typeId");
        list = new ArrayList<QueryAssetListBean>();
        listView.setXListViewListener(this);
        // Loading more is enabled at the start, and the first response then switches it off or
        // keeps it on.
        listView.setPullLoadEnable(true, true);
        adapter = new AssetListAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);
        getAssetList();
    }

    @Override
    protected void event() {
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetListActivity.this, ScanRecordActivity.class);
                AssetListActivity.this.startActivity(intent);
            }
        });

        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... params) {
                // The first parameter is cast to QueryAssetListBean and sent as the assetBean
                // extra. isCapture is false, so the detail screen hides its shortcut.
                QueryAssetListBean item = (QueryAssetListBean) params[0];
                Intent intent = new Intent(AssetListActivity.this, AssetDetailActivity.class);
                intent.putExtra("isCapture", false);
                intent.putExtra("assetBean", item);
                AssetListActivity.this.startActivity(intent);
                return false;
            }
        });

    }

    /**
     * @Description 获取百科列表请求
     */
    private void getAssetList(){
        HttpQueryAssetListReq req = new HttpQueryAssetListReq();
        QueryAssetListReqModel reqModel = new QueryAssetListReqModel();

        reqModel.setAreaId(String.valueOf(SharedPreferencesUtil.getInstance(this).getAreaId()));
        reqModel.setPageSize(String.valueOf(pageSize));
        reqModel.setPageIndex(String.valueOf(currentPage));
        reqModel.setCategoryId(typeId);

        req.setActivity(this);
        req.setHttpRequestModel(reqModel);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryAssetListReq>() {

            @Override
            public void responseSuccess(HttpQueryAssetListReq httpRequest) {
                // The pull indicators are stopped first in every callback so the list never stays
                // in its loading state.
                listView.stopRefresh();
                listView.stopLoadMore();
                HttpQueryAssetListResp resp = httpRequest.getHttpResponseModel();
                if ("00000".equals(resp.getRspCd())) {
                    // The server's page index replaces the local counter.
                    currentPage = resp.getPageIndex();
                    total = resp.getTotal();
                    // Items are appended to the earlier pages, not used to replace them. An empty
                    // page hides the list view when no items are loaded.
                    if (resp.getList() != null && resp.getList().size() > 0) {
                        list.addAll(resp.getList());
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        // A page with fewer than 20 items is treated as the last one. For example,
                        // a count of 12 disables pulling up for more, while a count of 20 keeps it
                        // enabled.
                        if (resp.getCount() < pageSize) {
                            listView.setPullLoadEnable(false, true);
                        } else {
                            listView.setPullLoadEnable(true, true);
                        }
                    } else if (list.isEmpty()) {
                        listView.setVisibility(View.GONE);
                    }
                } else if (currentPage > 0) {
                    currentPage = currentPage - 1;
                }

            }

            @Override
            public void responseError(Object... values) {
                listView.stopRefresh();
                listView.stopLoadMore();
                // Network errors and failures roll the page back in the same way as a non-success
                // code.
                if (currentPage > 0) {
                    currentPage = currentPage - 1;
                }

            }

            @Override
            public void responseFaile(Object... values) {
                listView.stopRefresh();
                listView.stopLoadMore();
                if (currentPage > 0) {
                    currentPage = currentPage - 1;
                }

            }
        });
        req.submitRequest();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 0 with an empty list so that the appended results do not
        // duplicate earlier pages.
        currentPage = 0;
        list.clear();
        getAssetList();

    }

    @Override
    public void onLoadMore() {
        // With pageSize 20, currentPage 3 and total 55, the check gives 60 >= 55, so it shows "no
        // more data" and stops the indicators without sending a request. With a total of 70, it
        // requests page 4.
        if (pageSize * currentPage >= total) {
            showShortToast("没有更多数据了");
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }
        currentPage = currentPage + 1;
        getAssetList();

    }
}
