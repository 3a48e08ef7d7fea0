package cn.ixnenia.activity.forum;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.forum.ForumAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.responseBean.ForumListBeanRsp;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
import cn.ixnenia.bean.forum.responseBean.ForumListNewRsp;
import cn.ixnenia.bean.forum.responseBean.PostListItem;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import com.soltelor.ljy.frame.util.NetUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的说吧
 */
public class MyForumFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View layoutView;
    TextView tvUnRead;
    LinearLayout llUnRead;
    FixedRecyclerView frRecycleView;
    SwipeRefreshLayout refreshView;
    LinearLayout llEmpty;
    /**
     * 每页的数量
     */
    private int curPageSize;
    ForumAdapter forumAdapter;
    LodingDialog lodingDialog;
    ForumListNewRsp forumListRsp;


    List<PostListItem> postListItems;


    String mFirstPostId = "";  //帖子id从第一个id开始读
    String mLastPostId = "";   //帖子id从最后一个id开始读
    String postType = "LT";
    int pageSize = 20;


    List<PostListItem> tempList = new ArrayList<>();

    List<ForumListNewBean> forumListBeans = new ArrayList<>();
    List<ForumListNewBean> topListBeans = new ArrayList<>();

    List<ForumListNewBean> allListBeans = new ArrayList<>();

    List<ForumListNewBean> tempTopListBeans = new ArrayList<>();

    int topSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_forum_around, null);
        ButterKnife.bind(this, layoutView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutView != null && layoutView.getParent() != null) {
            ((ViewGroup) layoutView.getParent()).removeAllViewsInLayout();
        }
        initView(layoutView);
        loadData();
        RxBus.getInstance().toObservable(EventAddForum.class).subscribe(eventAddForum -> {  //通知刷新
            if (eventAddForum.isUpdate()) {
                mLastPostId = "";
                getAroundFourm("", true);
            }
        });
        return layoutView;
    }

    public void initView(View layoutView) {
        tvUnRead = (TextView) layoutView.findViewById(R.id.tvUnRead);
        llUnRead = (LinearLayout) layoutView.findViewById(R.id.llUnRead);
        frRecycleView = (FixedRecyclerView) layoutView.findViewById(R.id.frRecycleView);
        refreshView = (SwipeRefreshLayout) layoutView.findViewById(2131299792);
        llEmpty = (LinearLayout) layoutView.findViewById(R.id.llEmpty);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);
        frRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));


        forumAdapter = new ForumAdapter(getContext(), tempList, false,false);
        frRecycleView.setAdapter(forumAdapter);

        forumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (curPageSize < Integer.valueOf(20)) {
                    forumAdapter.loadMoreComplete();
                    forumAdapter.loadMoreEnd();
                } else {
                    getAroundFourm(mLastPostId, false);
                }
            }
        }, frRecycleView);

        llUnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.setRefreshing(true);
                getAroundFourm("", true);
            }
        });
    }


    public void loadData() {
        if (!NetUtil.getInstance().isOpenNetwork(getActivity())) {  //没网取缓存
            getCache();
        }
        getAroundFourm("", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetUtil.getInstance().isOpenNetwork(getActivity())) {
            getUnRead();
        }
    }

    public void getForumUnRead(String postId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getForumUnRead(SharedPreferencesUtil.getInstance(getActivity()).getAreaId() + "", postId, false)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(rsp -> {
                    if (rsp.getCode().equals("000000")) {
                        if (rsp.getData() != null) {
                            if (Integer.parseInt(rsp.getData()) > 0) {
                                llUnRead.setVisibility(View.VISIBLE);
                                tvUnRead.setText("您有" + rsp.getData() + "条新事未读");
                            } else {
                                llUnRead.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtil.showToast(rsp.getErrorMsg());

                    }
                }, e -> {
                    ToastUtil.showShort(e.getMessage());
                    dismissLoadingDialog();
                    refreshView.setRefreshing(false);
                });
    }


    public void getAroundFourm(String postId, boolean useQueryNew) {
        if (useQueryNew) {
            forumAdapter.setEnableLoadMore(true);
        }

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getForumCardList(SharedPreferencesUtil.getInstance(getActivity()).getAreaId(), pageSize, false, postId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(rsp -> {
                    dismissLoadingDialog();
                    refreshView.setRefreshing(false);

                    if (rsp.getCode().equals("000000")) {
                        String data = new Gson().toJson(rsp);
                        SPCache.manager(LehomeApplication.getAppContext()).save("cache_forum_myArea", data);

                        ForumListBeanRsp content = rsp.getData();
                        forumListBeans = content.getNormalList();
                        topListBeans = content.getTopList();
                        allListBeans = forumListBeans;

                        tempTopListBeans.clear();

                        if (content.getTopList().size() > 0) {
                            tempTopListBeans = content.getTopList();
                            topSize = content.getTopList().size();
                        } else {
                            topSize = 0;
                        }

                        if (topListBeans.size() > 0) {
                            for (int i = 0; i < allListBeans.size(); i++) {
                                topListBeans.add(allListBeans.get(i));
                            }
                            allListBeans = topListBeans;
                        }

                        curPageSize = allListBeans.size();


                        for (ForumListNewBean forumListBean : allListBeans) {
                            forumListBean.setItemType(1);
                        }
                        postListItems = new ArrayList<>();
                        postListItems.addAll(allListBeans);

                        if (useQueryNew) {
                            forumAdapter.setNewData(postListItems);
                            forumAdapter.disableLoadMoreIfNotFullPage();
                            getUnRead();
                        } else {
                            forumAdapter.addData(postListItems);
                        }


                        if (allListBeans.size() > 0) {
                            showNotEmptyView();
                            mLastPostId = allListBeans.get(allListBeans.size() - 1).getPostId();
                            forumAdapter.loadMoreComplete();
                        } else {
                            if (StringUtil.isEmpty(mLastPostId)) {
                                showEmptyView();
                            }
                            forumAdapter.loadMoreEnd();
                        }

                    } else {
                        refreshView.setRefreshing(false);
                        ToastUtil.showToast(rsp.getErrorMsg());
                    }

                }, e -> {
                    dismissLoadingDialog();
                    refreshView.setRefreshing(false);
                });
    }

    @Override
    public void onRefresh() {
        getAroundFourm("", true);
    }

    private void dismissLoadingDialog() {
        if (null != lodingDialog && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }


    public void getCache() {
        String data = SPCache.manager(LehomeApplication.getAppContext()).get("cache_forum_myArea");
        try {
            if (!TextUtils.isEmpty(data)) {
                Type type = new TypeToken<ForumListNewRsp>() {
                }.getType();
                forumListRsp = new Gson().fromJson(data, type);
                MapperMd5Data(forumListRsp);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public void getUnRead() {
        if (forumAdapter.getData() != null && forumAdapter.getData().size() > 0)
            if (forumAdapter.getData().get(0) instanceof ForumListNewBean) {
                try {
                    BigInteger bigInteger = new BigInteger(String.valueOf(((ForumListNewBean) forumAdapter.getData().get(0)).getPostId()));

                    if (tempTopListBeans.size() > 0) {

                        BigInteger bigIntegerTop = new BigInteger(String.valueOf(tempTopListBeans.get(0).getPostId()));
                        BigInteger bigIntegerNomal = new BigInteger(String.valueOf(((ForumListNewBean) forumAdapter.getData().get(topSize)).getPostId()));

                        int i = bigIntegerNomal.compareTo(bigIntegerTop);

                        if (i == 0) {
                            getForumUnRead(bigIntegerNomal.toString());

                        } else if (i == 1) {
                            getForumUnRead(bigIntegerNomal.toString());

                        } else if (i == -1) {
                            getForumUnRead(bigIntegerTop.toString());

                        }
                    } else {
                        getForumUnRead(bigInteger + "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    private void showEmptyView() {
        frRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void showNotEmptyView() {
        frRecycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }


    private void MapperMd5Data(ForumListNewRsp rspData) {
        refreshView.setRefreshing(false);
        ForumListBeanRsp content = rspData.getData();
        forumListBeans = content.getNormalList();
        topListBeans = content.getTopList();

        if (topListBeans.size() > 0) {
            for (int i = 0; i < allListBeans.size(); i++) {
                topListBeans.add(allListBeans.get(i));
            }
            allListBeans = topListBeans;
        }

        allListBeans = forumListBeans;
        for (ForumListNewBean forumListBean : allListBeans) {
            forumListBean.setItemType(1);
        }

        if (allListBeans.size() > 0) {
            mLastPostId = "";
            mLastPostId = allListBeans.get(allListBeans.size() - 1).getPostId();
            postListItems = new ArrayList<>();
            postListItems.addAll(allListBeans);
            forumAdapter.loadMoreComplete();
            forumAdapter.setNewData(postListItems);
            forumAdapter.disableLoadMoreIfNotFullPage();
        }
    }
}
