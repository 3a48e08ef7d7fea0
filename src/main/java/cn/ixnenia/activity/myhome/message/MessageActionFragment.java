/*
 * Lists "ACTIVITY" type messages in pages of 10, with pull-to-refresh, load-more and a "mark all
 * read" action. The layout is inflated once in onCreate and reused on every onCreateView, which
 * rebuilds the adapter and loads page 0. getWithDrawFlow is the single loader: type true replaces
 * the adapter data for a refresh, false appends a further page. pageIndex, curPageSize and
 * mLastPostId are shared between the loader, the load-more listener and allRead(), which marks
 * everything read, reloads page 0 and posts an EventMessageDot on RxBus.
 */
package cn.ixnenia.activity.myhome.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.myhome.MessageActonAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.message.respbean.MessageActivityBean;
import cn.ixnenia.bean.message.respbean.MessageActivityRsp;
import cn.ixnenia.bean.message.respbean.MessageAllReadRsp;
import cn.ixnenia.bean.message.rxbus.EventMessageDot;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageActionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept for the fragment's whole life, so views and adapter are re-created on it each time
     * onCreateView runs.
     */
    View layoutView;
    SwipeRefreshLayout refreshView;//刷新布局
    FixedRecyclerView frRecycleView;
    LinearLayout llEmpty;
    TextView right_text;
    List<MessageActivityBean> messageActivityList = new ArrayList<>();
    MessageActonAdapter messageActonAdapter;
    /**
     * Zero-based page number sent to the server; reset to 0 on refresh and after all-read,
     * incremented by load-more.
     */
    int pageIndex = 0;
    /**
     * Stays empty until some page returns items, so the empty layout shows only if no item has
     * been loaded yet.
     */
    String mLastPostId = "";//记录最后一条Id，标记是否是空视图
    /**
     * Size of the last page received; load-more compares it with the page size of 10 to decide
     * whether another page may exist.
     */
    int curPageSize;//当前页返回的数据条数


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, which is why onCreateView can later attach it to any
        // container.
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_message_action, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused view may still sit in its previous container, and adding a view that has a
        // parent throws. So it is removed from the old parent first.
        if (layoutView != null && layoutView.getParent() != null) {
            ((ViewGroup) layoutView.getParent()).removeView(layoutView);
        }
        // Runs on every onCreateView, so the adapter is new and empty here, and the page-0 load
        // with type false simply appends into it.
        initView(layoutView);
        getWithDrawFlow(false, 0);
        return layoutView;
    }

    public void initView(View view) {
        // right_text belongs to the host activity's layout, not this fragment's view.
        right_text = (TextView) getActivity().findViewById(R.id.right_text);
        // Clicks within 200 ms are collapsed into one allRead() call, and bindToLifecycle ends the
        // subscription with the fragment.
        RxView.clicks(right_text)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        allRead();
                    }
                });
        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        frRecycleView = (FixedRecyclerView) view.findViewById(R.id.frRecycleView);
        refreshView = (SwipeRefreshLayout) view.findViewById(2131299792);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);
        frRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageActonAdapter = new MessageActonAdapter(getContext());
        frRecycleView.setAdapter(messageActonAdapter);
        /**加载更多*/
        messageActonAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // With a page size of 10, a page that returned 10 items asks for pageIndex + 1; one
            // that returned, say, 4 ends loading for good.
            @Override
            public void onLoadMoreRequested() {
                /*当前返回数据条数小于每页条数 */
                if (curPageSize < Integer.valueOf("10")) {
                    messageActonAdapter.loadMoreComplete();
                    messageActonAdapter.loadMoreEnd();
                } else {
                    // Pre-increment, so the first load-more after page 0 requests page 1.
                    ++pageIndex;
                    getWithDrawFlow(false, pageIndex);
                }
            }
        }, frRecycleView);

    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reset before the reload, so later load-more requests start again from page 1.
        pageIndex = 0;
        getWithDrawFlow(true, 0);
    }

    /**
     * 全部已读
     */
    public void allRead() {

        // The dialog is dismissed in both the success and the error consumer.
        ProgressDialogUtil dialogUtil = new ProgressDialogUtil(getActivity(), "请求中");
        dialogUtil.show();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putMessageAllRead()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<MessageAllReadRsp>() {
                    @Override
                    public void accept(MessageAllReadRsp messageAllReadRsp) throws Exception {
                        if (dialogUtil != null && dialogUtil.isShowing()) {
                            dialogUtil.dismiss();
                        }
                        //code 等于succes 成功
                        if (messageAllReadRsp.getCode().equals("000000")) {
                            //刷新数据
                            pageIndex = 0;
                            // Reloads page 0 with type true so every item is replaced with its new
                            // read state.
                            getWithDrawFlow(true, 0);
                            // Tells RxBus subscribers to update their unread dot; posted only when
                            // the server returns code "000000".
                            EventMessageDot event = new EventMessageDot();
                            event.setUpdate(true);
                            RxBus.getInstance().post(event);
                        } else {
                            ToastUtil.showShort(messageAllReadRsp.getErrorMsg());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (dialogUtil != null && dialogUtil.isShowing()) {
                            dialogUtil.dismiss();
                        }
                        ToastUtil.showShort(throwable.getMessage());

                    }
                });
    }

    /**
     * @param type
     * @param page
     */
    public void getWithDrawFlow(boolean type, int page) {
        // Refresh re-enables load-more in case an earlier short page ended it.
        if (type) {
            messageActonAdapter.setEnableLoadMore(true);
        }
        // Always requests 10 items of type "ACTIVITY" for the given page.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getMessageListByActivity(page, 10, "ACTIVITY")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<MessageActivityRsp>() {
                    @Override
                    public void accept(MessageActivityRsp messageActivityRsp) throws Exception {
                        //code 等于succes 成功
                        if (messageActivityRsp.getCode().equals("000000")) {
                            refreshView.setRefreshing(false);
                            // A null list becomes an empty list, so curPageSize is 0 and the size
                            // checks below take the empty branch.
                            messageActivityList = messageActivityRsp.getListData() != null
                                    ? messageActivityRsp.getListData() : new ArrayList<MessageActivityBean>();
                            // Recorded before the data is used so the next load-more can compare
                            // it with 10.
                            curPageSize = messageActivityList.size();
                            if (messageActivityList != null) {
                                // Refresh replaces all data; disableLoadMoreIfNotFullPage then
                                // turns load-more off when the first page does not fill the
                                // screen.
                                if (type) {
                                    messageActonAdapter.setNewData(messageActivityList);
                                    messageActonAdapter.disableLoadMoreIfNotFullPage();
                                } else {
                                    messageActonAdapter.addData(messageActivityList);
                                }

                                // A non-empty page stores its last item's id and shows the list;
                                // an empty page ends load-more and shows the empty layout only if
                                // mLastPostId is still empty.
                                if (messageActivityList.size() > 0) {
                                    mLastPostId = messageActivityList.get(messageActivityList.size() - 1).getId();
                                    showNotEmptyView();
                                    messageActonAdapter.loadMoreComplete();
                                } else {
                                    if (StringUtil.isEmpty(mLastPostId)) {
                                        showEmptyView();
                                    }
                                    messageActonAdapter.loadMoreEnd();
                                }
                            }
                        } else {  //请求失败
                            // On a non-success code the spinner stops and the server's error
                            // message is shown, and the adapter data stays unchanged.
                            refreshView.setRefreshing(false);
                            ToastUtil.showShort(messageActivityRsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //请求错误
                        refreshView.setRefreshing(false);
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }


    /**
     * 显示空布局
     */
    private void showEmptyView() {
        // The list and the empty layout are shown one at a time; showNotEmptyView does the
        // reverse.
        frRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);


    }

    /**
     * 隐藏空布局
     */
    private void showNotEmptyView() {
        frRecycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }
}
