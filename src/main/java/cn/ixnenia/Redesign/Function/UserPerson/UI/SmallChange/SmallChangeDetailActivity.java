/*
 * Shows the spending-account history as a pull-to-refresh list loaded 10 records per page.
 * onRefresh reloads page 1 and replaces the adapter's data. onLoadMore asks for the next page and
 * appends it, but only if the response reports that same page as current. pageIndex holds the last
 * page appended and totalPage holds the count from the latest successful response. A
 * "refreshPocket" message and a 250 ms delayed post after layout both trigger the list's refresh.
 * finish() unregisters that message. When the network is down, the empty view offers an action
 * that clears it and calls onRefresh.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange;

import android.os.Handler;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.SmallChange.SmallChangeDetailAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost.HttpSmallCostDetailRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost.HttpSmallCostDetailRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost.HttpSmallCostDetailResponseModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;

@LAYOUT(R.layout.activity_smallchange_detail)
public class SmallChangeDetailActivity extends BaseActivity implements NewXListView.IXListViewListener{

    @ID(R.id.small_change_detail_listview)
    private NewXListView detailListView;

    private SmallChangeDetailAdapter detailAdapter;

    /**
     * Last page number loaded into the adapter. Reset to 1 on refresh and raised only after a
     * load-more page is appended.
     */
    private int pageIndex;

    private int pageSize;

    /**
     * Total pages from the last successful response. Starts at 1, so load-more before any reply
     * stops at once.
     */
    private int totalPage;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("零钱明细");
    }

    @Override
    protected void layout() {
        super.layout();

        pageIndex = 1;
        pageSize = 10;
        totalPage = 1;
        detailAdapter = new SmallChangeDetailAdapter();
        detailAdapter.setContext(this);

        // Offline at setup, a retry empty view is installed before the first load is even
        // attempted.
        if (!NetUtils.isNetworkConnected(this)) {
            detailListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(SmallChangeDetailActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            detailListView.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }
        detailListView.setAdapter(detailAdapter);
        // Load-more is enabled so that onLoadMore below is the only place that decides when paging
        // ends.
        detailListView.setPullLoadEnable(true,false);
        detailListView.setXListViewListener(this);

        // Lets other screens refresh this list by sending "refreshPocket". The registration is
        // removed in finish().
        MessageManager.manager().registMessage("refreshPocket", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... object) {
                detailListView.onRefresh();
            }
        }));

        Handler handler = new Handler(getMainLooper());
        // The first load is started 250 ms after layout through the list's own refresh, rather
        // than by calling getSmallChangeDetail directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detailListView.onRefresh();
            }
        }, 250);
    }

    /**
     * The pageIndex parameter shadows the field. The field is updated explicitly through
     * SmallChangeDetailActivity.this after a page is appended.
     */
    private void getSmallChangeDetail(final int pageIndex, final boolean isRefresh){

        //零钱明细
        HttpSmallCostDetailRequest request = new HttpSmallCostDetailRequest();
        HttpSmallCostDetailRequestModel model = new HttpSmallCostDetailRequestModel();
        model.setPageNum(""+pageIndex);
        model.setPageRecord(""+pageSize);
        model.setQueryType("0");
        request.setHttpRequestModel(model);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpSmallCostDetailRequest>() {
            @Override
            public void responseSuccess(HttpSmallCostDetailRequest request) {
                if (request.getHttpResponseModel() != null && request.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")){
                    // totalPage is taken from every response with code "00000", whether or not it
                    // carried any rows.
                    totalPage = request.getHttpResponseModel().getTotalPageNum();
                    if (((HttpSmallCostDetailResponseModel)request.getHttpResponseModel()).getList() != null && ((HttpSmallCostDetailResponseModel)request.getHttpResponseModel()).getList().size() > 0){
                        if (isRefresh){
                            detailAdapter.setList(((HttpSmallCostDetailResponseModel)request.getHttpResponseModel()).getList());
                        }else {
                            // A page is appended only if the reported current page equals the
                            // requested one. On a mismatch nothing is added and pageIndex stays
                            // put, so the next load-more asks for the same page again.
                            if (pageIndex == request.getHttpResponseModel().getCurPageNum()){

                                detailAdapter.addForArray(((HttpSmallCostDetailResponseModel)request.getHttpResponseModel()).getList());
                                SmallChangeDetailActivity.this.pageIndex++;
                            }
                        }
                    } else if (isRefresh) {
                        // On a refresh with no rows the adapter is still given the empty or null
                        // list, which drops the rows from the previous load.
                        detailAdapter.setList(((HttpSmallCostDetailResponseModel)request.getHttpResponseModel()).getList());
                    }

                    // After a refresh the empty view depends on connectivity: a retry view when
                    // offline, otherwise a plain empty view labelled "收支".
                    if (isRefresh) {
                        if (!NetUtils.isNetworkConnected(SmallChangeDetailActivity.this)) {
                            detailListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                @Override
                                public View creatEmptyView() {
                                    return AnimationDialogFactory.getEmptyView(SmallChangeDetailActivity.this, new HintView.OptImp() {
                                        @Override
                                        public void opt() {
                                            detailListView.clearEmptyView();
                                            onRefresh();
                                        }
                                    });
                                }
                            });
                        } else {
                            detailListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                @Override
                                public View creatEmptyView() {
                                    return AnimationDialogFactory.getEmptyView(SmallChangeDetailActivity.this, "收支");
                                }
                            });
                        }
                    }
                }

                // Every path ends by notifying the adapter and stopping both the refresh and
                // load-more indicators, so the list never stays in a loading state.
                detailAdapter.notifyDataSetChanged();
                detailListView.stopRefresh();
                detailListView.stopLoadMore();
            }

            @Override
            public void responseFaile(Object... args) {
                // On failure or error, only the offline case changes the empty view. Rows already
                // loaded stay in the adapter.
                if (!NetUtils.isNetworkConnected(SmallChangeDetailActivity.this)) {
                    detailListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(SmallChangeDetailActivity.this, new HintView.OptImp() {
                                @Override
                                public void opt() {
                                    detailListView.clearEmptyView();
                                    onRefresh();
                                }
                            });
                        }
                    });
                }

                detailAdapter.notifyDataSetChanged();
                detailListView.stopRefresh();
                detailListView.stopLoadMore();
            }

            @Override
            public void responseError(Object... args) {
                if (!NetUtils.isNetworkConnected(SmallChangeDetailActivity.this)) {
                    detailListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(SmallChangeDetailActivity.this, new HintView.OptImp() {
                                @Override
                                public void opt() {
                                    detailListView.clearEmptyView();
                                    onRefresh();
                                }
                            });
                        }
                    });
                }

                detailAdapter.notifyDataSetChanged();
                detailListView.stopRefresh();
                detailListView.stopLoadMore();
            }
        });

        request.submitRequest();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and replaces the data instead of appending to it.
        pageIndex = 1;
        getSmallChangeDetail(pageIndex, true);
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3, load-more from pageIndex 1 asks for page 2. A matching reply
        // sets pageIndex to 2, and the next load-more asks for page 3. At pageIndex 3, the check
        // 3+1 > 3 stops the indicators and shows a toast instead of sending a request.
        if (pageIndex + 1 > totalPage) {

            detailListView.stopRefresh();
            detailListView.stopLoadMore();
            showShortToast("没有更多数据了！");
            return;
        }

        getSmallChangeDetail(pageIndex + 1, false);
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters the message added in layout() so a later "refreshPocket" no longer reaches
        // this finished screen's list.
        MessageManager.manager().clearMessage("refreshPocket");
    }
}
