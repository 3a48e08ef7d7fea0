/*
 * Shows the user's scan records as a paged list that grows on each load-more and starts over on
 * pull-to-refresh. layout() builds the list and adapter and fires the first request, and event()
 * opens AssetDetailActivity for a tapped row. Each page comes from getAssetList(), whose callbacks
 * append rows, update the title count and switch load-more on or off. onRefresh and onLoadMore set
 * currentPage before calling it, and the failure paths step it back.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Activity;

import android.content.Intent;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Adapter.AssetListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpQueryScanRecordsReq;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpQueryScanRecordsResp;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryAssetListBean;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryScanRecordsReqModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.lib.ui.widget.NewXListView;

import java.util.ArrayList;

/**
 * 扫描记录
 */
@LAYOUT(R.layout.activity_assetlist)
public class ScanRecordActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(R.id.assetList_listView)
    private NewXListView listView;
    private ArrayList<QueryAssetListBean> list;
    private AssetListAdapter adapter;

    /**
     * Page sent as pageNo; it starts at 0 and is overwritten by the server's page number after
     * each successful response.
     */
    private int currentPage;
    /**
     * Page count from the last successful response; onLoadMore stops asking once currentPage
     * reaches it.
     */
    private int allPage;
    /**
     * Rows asked for per request; a response with fewer rows than this turns load-more off.
     */
    private int pageSize = 20;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("扫码记录");
    }

    @Override
    protected void layout() {
        list = new ArrayList<QueryAssetListBean>();
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true, true);

        adapter = new AssetListAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);

        // The first load sends pageNo 0, since currentPage still holds its default.
        getAssetList();
    }

    @Override
    protected void event() {
        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... obj) {
                QueryAssetListBean bean = (QueryAssetListBean) obj[0];
                Intent intent = new Intent(ScanRecordActivity.this, AssetDetailActivity.class);
                intent.putExtra("isCapture", false);
                // The tapped bean is passed whole as an extra, so QueryAssetListBean has to stay
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("assetBean", bean);
                startActivity(intent);

                return false;
            }
        });
    }

    private void getAssetList() {
        final HttpQueryScanRecordsReq req = new HttpQueryScanRecordsReq();
        QueryScanRecordsReqModel rm = new QueryScanRecordsReqModel();

        rm.setPageSize(String.valueOf(pageSize));
        // The page number is sent as a string, like the page size.
        rm.setPageNo(String.valueOf(currentPage));

        req.setActivity(ScanRecordActivity.this);
        req.setHttpRequestModel(rm);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryScanRecordsReq>() {
            @Override
            public void responseSuccess(HttpQueryScanRecordsReq request) {
                // Both indicators are stopped whatever the outcome, because the same request
                // serves both refresh and load-more.
                listView.stopRefresh();
                listView.stopLoadMore();
                HttpQueryScanRecordsResp resp = request.getHttpResponseModel();
                // Only "00000" counts as success; any other code leaves the list and title
                // unchanged and takes back the page a load-more advanced.
                if ("00000".equals(resp.getRspCd())) {
                    currentPage = resp.getPageNum();
                    allPage = resp.getPages();

                    getTitleManager().setTitle("扫码记录(" + resp.getTotal() + ")");

                    if (resp.getList() != null && resp.getList().size() > 0) {
                        // Rows are appended to the shared list, so a load-more keeps the earlier
                        // pages; onRefresh clears the list before page 0 is asked for again.
                        list.addAll(resp.getList());
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }

                    // For example, 12 rows against a page size of 20 marks the last page and hides
                    // load-more; a full 20 keeps it on, even if the next page turns out empty.
                    if (resp.getSize() < pageSize) {
                        listView.setPullLoadEnable(false, true);
                    } else {
                        listView.setPullLoadEnable(true, true);
                    }
                } else if (currentPage > 0) {
                    currentPage = currentPage - 1;
                }
            }

            @Override
            public void responseFaile(Object... obj) {
                listView.stopRefresh();
                listView.stopLoadMore();
                // A failed call undoes the increment that onLoadMore made, so the same page is
                // asked for next time; the guard keeps the page from dropping below 0.
                if (currentPage > 0) {
                    currentPage = currentPage - 1;
                }
            }

            @Override
            public void responseError(Object... obj) {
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
        currentPage = 0;
        list.clear();
        getAssetList();
    }

    @Override
    public void onLoadMore() {
        // With currentPage 3 and allPage 3 the toast shows and no request goes out; with
        // currentPage 2 it becomes 3 and page 3 is requested.
        if (currentPage >= allPage) {
            showShortToast("没有更多数据了");
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        } else {
            currentPage++;
        }
        getAssetList();
    }
}
