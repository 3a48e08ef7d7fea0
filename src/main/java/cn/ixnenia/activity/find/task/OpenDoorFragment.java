/*
 * Shows the task items of the group whose task sort is "OPENDOOR", in a pull-to-refresh list, or
 * an empty view when there are none. The layout is inflated once in onCreate and cached in
 * layoutView. Each onCreateView detaches it from any old parent, rebinds the views through
 * initView, and subscribes to EventTask on RxBus. initView and that subscription both call
 * getTaskGroup, which fetches every task group and hands the chosen item list to the adapter.
 * onDestroyView disposes the subscription that onCreateView opened.
 */
package cn.ixnenia.activity.find.task;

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
import cn.ixnenia.adapter.find.TaskGroupdAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.GroupTaskBean;
import cn.ixnenia.bean.find.responseBean.GroupTaskBeanRsp;
import cn.ixnenia.bean.find.responseBean.TaskItemListBean;
import cn.ixnenia.bean.find.rxbus.EventTask;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    View layoutView;
    SwipeRefreshLayout refreshView;
    FixedRecyclerView frRecycleView;
    TaskGroupdAdapter taskGroupdAdapter;
    LinearLayout llEmpty;
    /**
     * Holds the item list of the last matching group from the most recent non-empty response. It
     * is what gets handed to the adapter.
     */
    List<TaskItemListBean> taskItemListBeanList;
    List<GroupTaskBean> groupTaskBeansList = new ArrayList<>();
    private Disposable eventTaskDisposable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and kept for the fragment's whole life, so a recreated view
        // hierarchy reuses the same tree instead of inflating again.
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_open_door, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts this plain string on RxBus. What happens then depends on whoever
        // subscribes to that string.
        RxBus.getInstance().post("requestNewBitAwardAndCheckNotify");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //缓存的rootView需要判断是否已经被加过parent，  如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误
        if (layoutView != null) {
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(layoutView);
            }
        }
        initView(layoutView);
        // Events with isChange false are ignored. TaskActivity posts one with true after a
        // successful sign-in, which reloads this list with refresh semantics.
        eventTaskDisposable = RxBus.getInstance()
                .toObservable(EventTask.class)
                .subscribe(eventTask -> {
                    if (eventTask.isChange()) {
                        getTaskGroup(true);
                    }
                });
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        if (eventTaskDisposable != null) {
            // Disposing here pairs with the subscribe in onCreateView. Without it, every recreated
            // view would add one more live subscriber, and each would trigger its own reload.
            eventTaskDisposable.dispose();
            eventTaskDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Runs on every onCreateView, so each time it builds a new adapter on the cached RecyclerView
     * and starts a fresh load. bindToRecyclerView follows setAdapter on the same view.
     */
    public void initView(View layoutView) {
        llEmpty = (LinearLayout) layoutView.findViewById(R.id.llEmpty);
        frRecycleView = (FixedRecyclerView) layoutView.findViewById(R.id.frRecycleView);
        refreshView = (SwipeRefreshLayout) layoutView.findViewById(R.id.refreshView);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);
        frRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskGroupdAdapter = new TaskGroupdAdapter(getContext());
        frRecycleView.setAdapter(taskGroupdAdapter);
        taskGroupdAdapter.bindToRecyclerView(frRecycleView);
        getTaskGroup(true);
    }


    @Override
    public void onRefresh() {
        getTaskGroup(true);
    }


    /**
     * 获取任务分组，isRefresh为true时刷新，需要重新设置数据，否则追加数据
     */
    public void getTaskGroup(final boolean isRefresh) {
        //刷新数据需要设置，加载更多的状态，重置为默认状态
        if (isRefresh) {
            // A refresh turns load-more back on, since disableLoadMoreIfNotFullPage may have
            // switched it off after the previous refresh.
            taskGroupdAdapter.setEnableLoadMore(true);
        }
        ApiInterface getTaskGroup = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        getTaskGroup.getTaskGroup()
                .compose(this.<GroupTaskBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<GroupTaskBeanRsp>io_main())
                .subscribe(new Consumer<GroupTaskBeanRsp>() {
                    @Override
                    public void accept(GroupTaskBeanRsp rsp) {
                        // "000000" is the only code treated as success. Any other code stops the
                        // spinner and toasts the server's error message, leaving the views as they
                        // were.
                        if (rsp.getCode().equals("000000")) {
                            refreshView.setRefreshing(false);
                            // The field is replaced wholesale by the response. If the data is
                            // null, only the spinner stops, and neither the visibility nor the
                            // adapter changes.
                            groupTaskBeansList = rsp.getData();

                            if (groupTaskBeansList != null) {

                                if (groupTaskBeansList.size() > 0) {
                                    taskItemListBeanList = new ArrayList<>();
                                    for (int i = 0; i < groupTaskBeansList.size(); i++) {
                                        // If several groups are OPENDOOR, the last one wins. If
                                        // none is, the item list is empty.
                                        if (groupTaskBeansList.get(i).getTaskSort().equals("OPENDOOR")) {
                                            taskItemListBeanList = groupTaskBeansList.get(i).getTaskItemList();
                                        }
                                    }

                                    // The list view is shown only when the OPENDOOR group has items.
                                    if (taskItemListBeanList != null && !taskItemListBeanList.isEmpty()) {
                                        showNotEmptyView();
                                    } else {
                                        showEmptyView();
                                    }
                                } else {
                                    showEmptyView();
                                }


                                // Every call in this file passes true, so the adapter's data is
                                // replaced rather than appended to.
                                if (isRefresh) {
                                    taskGroupdAdapter.setNewData(taskItemListBeanList);
                                    // 判断是否能加载更多，不能的话置灰
                                    taskGroupdAdapter.disableLoadMoreIfNotFullPage();
                                } else {
                                    taskGroupdAdapter.addData(taskItemListBeanList);
                                }

                            }
                        } else {
                            refreshView.setRefreshing(false);
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The spinner must be stopped on failure too; otherwise pull-to-refresh
                        // keeps spinning after a network or parsing error.
                        refreshView.setRefreshing(false);
                        ToastUtil.showShort(e.getMessage());
                    }
                });
    }


    /**
     * These two helpers always set the list and the empty view to opposite visibilities.
     */
    private void showEmptyView() {
        frRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void showNotEmptyView() {
        frRecycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

}
