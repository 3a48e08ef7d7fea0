/*
 * Lists the current user's published posts in a paged RecyclerView with pull-to-refresh, load-more
 * paging, an empty view, and a per-item popup for share and delete. getPostList is the single
 * loader: a refresh asks for page 0 and replaces the data, while the first load and load-more
 * append. The fields isLoading, tempPageIndex and totalPage carry paging state between those calls
 * and the load-more listener. A confirmed delete calls the server, removes the row and posts RxBus
 * events, while an IPublishRefEvent from RxBus replaces one row in place. Views are bound in
 * layout() before onViewCreated uses them.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.topic.ReplyListFragment;
import cn.ixnenia.Redesign.Function.topic.adapter.IPublishedFragmentAdapter;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.BaseDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
import cn.ixnenia.bean.forum.responseBean.PostDelResp;
import cn.ixnenia.bean.forum.responseBean.PublishPostResp;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.bean.forum.rxbus.IPublishRefEvent;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 我发布的
 */
public class IPublishedFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in layout(); they must stay package-private so the binding class
     * can assign them.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshView;
    TextView tvEmpty;
    /** 空页面图片布局。 */
    ImageView ivEmpty;
    /** 当前页码。 */
    private int tempPageIndex = 0;
    /** 获取当前页数据的大小。 */
    private int curPageSize;
    /** 是否加载 数据中。 */
    private boolean isLoading = false;
    /** 列表adapter */
    private IPublishedFragmentAdapter mAdapter;
    /** 总页数。 */
    private int totalPage = 0;
    /** 弹出框。 */
    private PopupWindow popupWindow;
    /** 删除确认对话框 */
    private AnimationDialog cancleAnimationDialog;

    @Override
    public View layout(LayoutInflater inflater) {
        // The bind must happen here, before onViewCreated touches any view field.
        View view = inflater.inflate(R.layout.fragment_joined_repled, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /** 隐藏空页面 */
        GoneEmptyView();
        // The adapter is created and wired before the first getPostList call, which uses it for
        // load-more state and for the data.
        mAdapter = new IPublishedFragmentAdapter();
        // A tap on an item's menu opens the share/delete popup for that item and its adapter
        // position; both are captured for the share link and the delete.
        mAdapter.setOnPopWindowItemClickListener(new IPublishedFragmentAdapter.OnPopWindowItemClickListener() {
            @Override
            public void onPopClickListener(View v, ForumListNewBean item, int position) {
                //如果没有这个PopWindow的实例或者是该PopWindow是没有显示的
                if (popupWindow == null || !popupWindow.isShowing()) {
                    showPopwindow(v, item, position); //显示弹窗
                }
            }
        });
        mAdapter.setShowDelButton(true);
        /** item视图布局。 */
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        /** 下拉刷新 设置下拉刷新控件的颜色 */
        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh reloads page 0 with isLoadMore true, which in getPostList turns load
        // more back on and replaces the whole list.
        refreshView.setOnRefreshListener(() ->
                getPostList(0,true)
        );

        mAdapter.setOnLoadMoreListener(() -> {
            // Pages are numbered from 0, so the last page is totalPage - 1. With totalPage 3,
            // after page 1 the next request is page 2; at tempPageIndex 2 the test 2 > 2 fails and
            // load more ends. With totalPage still 0, the first scroll to the end ends it at once.
            if (totalPage - 1 > tempPageIndex) {
                getPostList(tempPageIndex + 1, false);
            } else {
                //没有更多数据
                mAdapter.loadMoreEnd(true);
            }
        }, recyclerView);

        /** 加载第一页 */
        getPostList(0,false);

        /** 注册 RxBus 通知 adapter 刷新数据 */
        recvLoadPostList();
    }

    /** 获取分享的Id And 内容 */
    private String getQueryId(ForumListNewBean item) {
        // Builds the query part of the share link; every parameter starts with &, text values
        // percent-encoded.
        return  "&postId=" + item.getPostId() +"&nickName=" + Uri.encode(item.getNickName()) +
                "&content=" + Uri.encode(item.getContent()) +  "&postTime=" + item.getCreateTime()
                + "&userId=" + item.getUserId()+ "&communityName="+ Uri.encode(item.getCommunityName());
    }


    /** 弹出框 OnPopWindowItemClickListener 回调popupWindow的删除和分享 */
    private void showPopwindow(View v, final ForumListNewBean item, final int position) {
        //利用layoutInflater获得View
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.publish_pop_layout, null, false);

        //设置弹窗内按钮的事件
        LinearLayout llShare = (LinearLayout) popView.findViewById(R.id.ll_share);
        LinearLayout llDel = (LinearLayout) popView.findViewById(R.id.ll_del);

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share runs only for a non-null item; the popup is closed first, then sharing
                // starts with the query string from getQueryId.
                if (item != null) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    ShareUtils.getShareUitls(getActivity()).startNewShare("16", getQueryId(item), true);
                }
            }
        });

        llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete option closes the popup and asks for confirmation; the four dialog
                // texts come from string resources.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                final String title = getActivity().getResources().getString(R.string.topic_item_dialog_title);
                String content = getActivity().getResources().getString(R.string.topic_item_dialog_content);
                String left = getActivity().getResources().getString(R.string.topic_item_dialog_left);
                String right = getActivity().getResources().getString(R.string.topic_item_dialog_right);
                // The dialog is kept in a field because its own click callback needs it to dismiss
                // itself.
                cancleAnimationDialog = BaseDialogFactory.getInstance().createLayout(getActivity(), R.layout.dialog_topic_del)
                        .createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt, R.id.simple_sure_sure_txt)
                        .setText(title, left, right)
                        .setContentText(content, R.id.simple_dialog_sure_content_txt).buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
                            @Override
                            public void clickAnimationView(View v, Object... param) {
                                cancleAnimationDialog.dismiss();
                                // Every click in the dialog closes it. The delete request is sent
                                // only when the first param is 1; any other value just closes the
                                // dialog.
                                switch ((Integer) param[0]) {
                                    case 1:
                                        httpReqTopicDel(item, position);
                                        break;
                                }
                            }
                        });
                cancleAnimationDialog.showDialog();
            }
        });

        // The popup is 140dp by 110dp, converted to pixels because PopupWindow takes pixel sizes.
        int width = MathUtil.diptopx(getActivity().getApplicationContext(), 140);
        int height = MathUtil.diptopx(getActivity().getApplicationContext(), 110);
        // Each call creates a new PopupWindow and stores it in popupWindow, which the item
        // listener checks with isShowing so that a second popup is not opened.
        popupWindow = new PopupWindow(popView, width, height);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);//点击外边否关闭弹窗
        popupWindow.setFocusable(true);//获得焦点
        // Shown below the tapped view v, shifted up by 50 pixels.
        popupWindow.showAsDropDown(v, 0, -50, 5);
    }

    /**
     * 删除话题
     */
    private void httpReqTopicDel(final ForumListNewBean item, final int position) {
        // Deletes by post id on the server. The row at position is removed locally only after a
        // success response, so a failed request leaves the list unchanged and shows the failure
        // toast.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getDeleteForum(item.getPostId())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(
                        (PostDelResp resp) -> {
                            if (resp.isSuccess()) {
                                mAdapter.remove(position);/** IPublishedFragmentAdapter 里面的 remove*/
                                ToastUtil.showShort(getActivity().getString(R.string.topic_item_del_success));
                                // After removal, an EventAddForum marked as an update and
                                // ReplyListFragment's refresh notice are posted on RxBus for
                                // subscribers elsewhere.
                                EventAddForum entity = new EventAddForum();
                                entity.setUpdate(true);
                                RxBus.getInstance().post(entity);
                                RxBus.getInstance().post(ReplyListFragment.Companion.getNotifyRefreshList());
                            } else {
                                ToastUtil.showShort(getActivity().getString(R.string.topic_item_del_fail));
                            }
                        },
                        (Throwable throwable) -> {
                            // Any error from the request chain ends here with the same failure
                            // toast as a non-success response.
                            ToastUtil.showShort(getActivity().getString(R.string.topic_item_del_fail));
                        }
                );
    }

    /** 注册 RxBus 通知 adapter 刷新数据 */
    private void recvLoadPostList() {
        // compose(bindToLifecycle()) ties the subscription to the fragment's lifecycle, so events
        // that arrive after the fragment is gone do not reach the adapter.
        RxBus.getInstance().toObservable(IPublishRefEvent.class)
                .compose(bindToLifecycle())
                .subscribe(iPublishRefEvent -> {
                    /** 本地话题发布 更新 adapter 数据 */
                    int fromIndex = iPublishRefEvent.getFromIndex();
                    ForumListNewBean newForumListBean = iPublishRefEvent.getLocalForumListBean();
                    // The event's fromIndex is an adapter position. The row there is replaced by
                    // the event's bean, and notifyItemChanged redraws only that row.
                    if (mAdapter.getData().get(fromIndex) != null) {
                        mAdapter.getData().set(fromIndex, newForumListBean);
                        /** 局部刷新 */
                        mAdapter.notifyItemChanged(fromIndex);
                    }
                });

    }

    /**
     * 分页获取我发布的帖子
     */
    private void getPostList(int index, boolean isLoadMore) {
        // A call made while a request is in flight is dropped, and loadMoreComplete clears the
        // footer's loading state that triggered it.
        if (isLoading) {
            mAdapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        // A refresh turns load more back on, since an earlier loadMoreEnd may have stopped paging.
        if(isLoadMore) {
            mAdapter.setEnableLoadMore(true);
        }
        // Recorded before the request, so the load-more listener counts from the page just asked
        // for even if that request fails.
        tempPageIndex = index;
        // The response passes three steps. The first filter checks it and stores totalPage, the
        // map stops the refresh spinner and unwraps the list, and the second filter handles an
        // empty page. Only a non-empty page reaches the subscriber.
        BaseNetEngine
                .getInstance()
                .getsApiService(ApiInterface.class)
                .getPostListMyPublish(index, Integer.valueOf("20")) /** index是页码 20是每页的条数*/
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter((PublishPostResp forumListResp) -> {
                    // A null response, a null list or a non-success flag clears isLoading, marks
                    // load more failed and stops the spinner. It then drops the emission, so
                    // nothing below runs.
                    if (forumListResp == null || forumListResp.getListData() == null || !forumListResp.isSuccess()) {
                        isLoading = false;
                        mAdapter.loadMoreFail();
                        refreshView.setRefreshing(false);
                        return false;
                    }
                    // totalPage is updated from every accepted response, so the load-more test
                    // uses the latest count the server sent.
                    totalPage = forumListResp.getTotalPage();
                    isLoading = false;
                    return true;
                })
                .map((PublishPostResp forumListResp) -> {
                    refreshView.setRefreshing(false);
                    return forumListResp.getListData();
                })
                .filter((List<ForumListNewBean> listData) -> {
                    // An empty first page swaps the list for the empty view; any empty page ends
                    // load more.
                    if (!(listData != null && listData.size() > 0)) {
                        curPageSize = 0;
                        if (index == 0) {
                            showEmptyView();
                        }
                        mAdapter.loadMoreEnd();
                        return false;
                    }
                    // A non-empty page hides the empty view again, for example when a refresh
                    // returns posts after an earlier empty first page.
                    GoneEmptyView();
                    return true;
                })
                .subscribe(
                        (List<ForumListNewBean> listData) -> {
                            mAdapter.loadMoreComplete();
                            curPageSize = listData.size();
                            // Each item is tagged with the local source type before it reaches the
                            // adapter.
                            for(ForumListNewBean item : listData){
                                item.setLocalFromType("topic_my_publish");
                            }
                            // A refresh (true) replaces all rows with this page. The first load
                            // and load-more (false) append it: page 0 goes into the empty adapter,
                            // then page 1 follows it.
                            if(isLoadMore) {/** fragment 第一次进入的时候 是false */
                                mAdapter.setNewData(listData);
                            } else {
                                mAdapter.addData(listData);
                            }
                        },
                        (Throwable throwable) -> {
                            // Errors reset the same state as a rejected response, and the error
                            // message is shown as a toast and written to the log.
                            isLoading = false;
                            mAdapter.loadMoreFail();
                            refreshView.setRefreshing(false);
                            ToastUtil.showShort(throwable.getMessage());
                            Logger.e(throwable.getMessage());
                        }
                );
    }

    /**
     * The empty image and text are shown in place of the refresh layout; GoneEmptyView switches
     * the same three views back.
     */
    private void showEmptyView() {
        refreshView.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(getString(R.string.home_activity_ijoinedpost_07));
    }

    private void GoneEmptyView() {
        refreshView.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
    }
}
