/*
 * Shows the daily task list: it fetches task groups from the server and displays the items of the
 * group whose sort is "NORMAL", or an empty placeholder when there are none. The layout is
 * inflated once in onCreate and handed back each time the view is recreated. Reloads come from
 * swipe-to-refresh, from the first view setup, and from changed EventTask messages on RxBus; the
 * bus subscription lasts from onCreateView to onDestroyView. Each resume also checks for a
 * logged-in user, reports enabled notifications, and posts a refresh request string on the bus.
 */
package cn.ixnenia.activity.find.task;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DailyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    View layoutView;
    SwipeRefreshLayout refreshView;

    List<GroupTaskBean> groupTaskBeansList = new ArrayList<>();
    List<TaskItemListBean> taskItemListBeanList;
    FixedRecyclerView frRecycleView;
    TaskGroupdAdapter taskGroupdAdapter;

    LinearLayout llEmpty;

    private Disposable eventTaskDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once per fragment instance, so it survives onDestroyView and is
        // re-attached in onCreateView. With a null parent, the root's own layout parameters are
        // not applied.
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_daily, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A user id of "0" is treated as logged out, which skips the notification check.
        String openDoorUserId = String.valueOf(SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getuserId());
        //判断用户是否登录
        if (!"0".equals(openDoorUserId)) {
            checkNotificationEnabled(openDoorUserId);
        }
        // Posted on every resume, whether or not a user is logged in.
        RxBus.getInstance().post("requestNewBitAwardAndCheckNotify");
    }

    /**
     * 检测通知是否开启，如果开启且尚未记录则完成开启通知任务
     * @param openDoorUserId
     */
    private void checkNotificationEnabled(String openDoorUserId) {
        // The notification check needs API 19 or higher. The task is reported only when
        // notifications are on and the stored flag for this user is still false; the completion
        // callback does nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && StringsUtil.isNotificationEnabled(getActivity().getApplicationContext())) {
            if (!SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getNewBitNotifyEnabled(openDoorUserId)) {
                StringsUtil.newBitTaskNotifyComplete(getActivity().getApplicationContext(), new StringsUtil.CompleteListener() {
                    @Override
                    public void onComplete() {

                    }
                }, openDoorUserId);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View that still has a parent cannot be attached again, so it is removed from the old
        // container before the same view is returned.
        if (layoutView != null) {
            if (layoutView.getParent() != null) {
                ((ViewGroup) layoutView.getParent()).removeView(layoutView);
            }
        }
        // Runs on every view creation, so each time a new adapter is built and a full reload is
        // started.
        initView(layoutView);
        // A changed task event reloads and replaces the list; the subscription is released in
        // onDestroyView so a destroyed view is not updated.
        eventTaskDisposable = RxBus.getInstance().toObservable(EventTask.class).subscribe(eventTask -> {
            if(eventTask.isChange()){
                getTaskGroup(true);
            }
        });
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        if (eventTaskDisposable != null) {
            eventTaskDisposable.dispose();
            eventTaskDisposable = null;
        }
        super.onDestroyView();
    }

    public void initView(View view) {
        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        frRecycleView = (FixedRecyclerView) view.findViewById(R.id.frRecycleView);
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.fragment_taskcentre_refresh);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);
        frRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskGroupdAdapter = new TaskGroupdAdapter(getContext());
        frRecycleView.setAdapter(taskGroupdAdapter);
        taskGroupdAdapter.bindToRecyclerView(frRecycleView);
        getTaskGroup(true);
    }

    /**
     * 获取每日任务数据
     *
     * @param isLoadMore true:重新设置数据；false：追加数据
     */
    public void getTaskGroup(boolean isLoadMore) {
        // True means replace the list (see the javadoc), so load-more is turned back on before the
        // new data arrives.
        if (isLoadMore) {
            taskGroupdAdapter.setEnableLoadMore(true);
        }
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getTaskGroup()
                .compose(this.<GroupTaskBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<GroupTaskBeanRsp>io_main())
                .subscribe(new Consumer<GroupTaskBeanRsp>() {
                    @Override
                    public void accept(GroupTaskBeanRsp rsp) {
                        // Every outcome stops the refresh spinner; a non-success code shows the
                        // server's error message as a toast.
                        if (rsp.getCode().equals("000000")) {
                            refreshView.setRefreshing(false);
                            groupTaskBeansList = rsp.getData();
                            // A null data list leaves both the views and the adapter untouched.
                            if (null != groupTaskBeansList) {
                                // Example: the groups DAILY and NORMAL, with NORMAL holding three
                                // items, give a three-item list, so the recycler view is shown and
                                // the empty view hidden.
                                if (groupTaskBeansList.size() > 0) {
                                    taskItemListBeanList = new ArrayList<>();
                                    for (int i = 0; i < groupTaskBeansList.size(); i++) {
                                        // If several groups are "NORMAL", the last one wins. If
                                        // none is, taskItemListBeanList is empty.
                                        // getTaskSort() must be non-null.
                                        if (groupTaskBeansList.get(i).getTaskSort().equals("NORMAL")) {
                                            taskItemListBeanList = groupTaskBeansList.get(i).getTaskItemList();
                                        }
                                    }
                                    if (taskItemListBeanList != null && !taskItemListBeanList.isEmpty()) {
                                        showNotEmptyView();
                                    } else {
                                        showEmptyView();
                                    }
                                } else {
                                    showEmptyView();
                                }
                                // Replacing the data also turns off load-more when the items do
                                // not fill the screen; otherwise the items are appended.
                                if (isLoadMore) {
                                    taskGroupdAdapter.setNewData(taskItemListBeanList);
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
                }, throwable -> {
                    // A network error stops the spinner and shows the exception message; the
                    // current list stays as it was.
                    refreshView.setRefreshing(false);
                    ToastUtil.showShort(throwable.getMessage());
                });

    }


    @Override
    public void onRefresh() {
        // A swipe always does a full replace.
        getTaskGroup(true);
    }

    /**
     * The empty placeholder and the recycler view are never visible together; these two helpers
     * switch between them.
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
