/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. The view is inflated
 * once in onCreate and reused by onCreateView, which sets up the list, fetches page 0 and
 * subscribes to update events that reload page 0. getWithDrawFlow is the single fetch path: a
 * refresh replaces the adapter data, and any other call appends to it. pageIndex is raised before
 * a load-more request and lowered again when that request fails. curPageSize, set from each
 * response, decides whether another page is requested.
 */
package cn.ixnenia.activity.myhome.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.myhome.MessageNotifyAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.message.respbean.MessageActivityBean;
import cn.ixnenia.bean.message.rxbus.EventNotifyMessage;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyFragement extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
    View layoutView;
    List<MessageActivityBean> messageSystemList = new ArrayList<>();
    FixedRecyclerView frRecycleView;
    MessageNotifyAdapter messageActonAdapter;
    int pageIndex = 0;
    String mLastPostId = "";
    int curPageSize;
    SwipeRefreshLayout refreshView;
    LinearLayout llEmpty;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in a field, so the same view is reused on every
        // onCreateView call.
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_message_notify, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Detaches the cached view from an earlier container, since adding a view that still has a
        // parent throws.
        if (layoutView != null && layoutView.getParent() != null)
        {
            ((ViewGroup) layoutView.getParent()).removeView(layoutView);
        }
        initView(layoutView);
        // The first load is not a refresh, so page 0 is appended to the empty adapter.
        getWithDrawFlow(false, 0);
        //页面更新
        RxBus.getInstance().toObservable(EventNotifyMessage.class)
                .compose(bindToLifecycle())
                .subscribe(rxBusUpTask -> {
                    // Resets paging before reloading, so later load-more requests continue from
                    // page 1.
                    if (rxBusUpTask.isUpdate())
                    {
                        pageIndex = 0;
                        getWithDrawFlow(true,0);
                    }
                });
        return layoutView;
    }

    public void initView(View view)
    {
        llEmpty=view.findViewById(R.id.llEmpty);
        frRecycleView = view.findViewById(R.id.frRecycleView);
        refreshView = view.findViewById(R.id.refreshView);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);
        frRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageActonAdapter=new MessageNotifyAdapter(getContext());
        frRecycleView.setAdapter(messageActonAdapter);
        messageActonAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // A page shorter than the requested size of 10 means there is nothing more to
                // load. For example, a 7-item page ends loading, while a 10-item page requests
                // pageIndex + 1.
                if (curPageSize < Integer.valueOf("10")) {
                    messageActonAdapter.loadMoreComplete();
                    messageActonAdapter.loadMoreEnd();
                } else {
                    getWithDrawFlow(false, ++pageIndex);
                }
            }
        }, frRecycleView);


    }

    public void getWithDrawFlow(boolean isRefresh, int pageNum)
    {

        if (isRefresh) {
            // Turns load-more back on, since an earlier loadMoreEnd or
            // disableLoadMoreIfNotFullPage may have switched it off.
            messageActonAdapter.setEnableLoadMore(true);
        }
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getMessageListByActivity(pageNum,10,MessageType.SYSTEM)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.getCode().equals("000000")) {
                        refreshView.setRefreshing(false);
                        messageSystemList = rsp.getListData();
                        // A null list counts as 0 items, so the next load-more request ends
                        // loading instead of fetching.
                        curPageSize = messageSystemList != null ? messageSystemList.size() : 0;
                        if (messageSystemList != null) {
                            if (isRefresh) {
                                messageActonAdapter.setNewData(messageSystemList);
                                messageActonAdapter.disableLoadMoreIfNotFullPage();
                                // Cleared on refresh, so an empty refresh result below shows the
                                // empty placeholder.
                                mLastPostId = "";
                            } else
                                messageActonAdapter.addData(messageSystemList);

                            if (messageSystemList.size() > 0) {
                                // Stores the last item's id. An empty page then shows the
                                // placeholder only if no item has arrived since the last refresh;
                                // an empty load-more page after data keeps the list visible.
                                mLastPostId=messageSystemList.get(messageSystemList.size() -1).getId();
                                showNotEmptyView();
                                messageActonAdapter.loadMoreComplete();
                            } else {
                                if (StringUtil.isEmpty(mLastPostId))
                                {
                                    showEmptyView();
                                }

                                messageActonAdapter.loadMoreEnd();
                            }
                        }

                    } else {
                        refreshView.setRefreshing(false);
                        ToastUtil.showShort(rsp.getErrorMsg());
                        // Only a failed load-more rolls pageIndex back, so a retry asks for the
                        // same page. Refresh and initial calls always use page 0.
                        if (!isRefresh && pageNum > 0) {
                            pageIndex--;
                            messageActonAdapter.loadMoreFail();
                        }

                    }
                }, e -> {
                    refreshView.setRefreshing(false);

                    ToastUtil.showShort(e.getMessage());
                    if (!isRefresh && pageNum > 0) {
                        pageIndex--;
                        messageActonAdapter.loadMoreFail();
                    }

                });


    }
    /**
     * Shows the placeholder in place of the list; showNotEmptyView does the reverse, so only one
     * of the two is visible.
     */
    private void showEmptyView() {
        frRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }
    private void showNotEmptyView() {
        frRecycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh restarts paging from page 0 and replaces the list contents.
        pageIndex = 0;
        getWithDrawFlow(true, 0);
    }
}
