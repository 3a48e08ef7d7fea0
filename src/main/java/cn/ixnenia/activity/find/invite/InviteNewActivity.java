/*
 * Builds an invite screen whose list header holds a banner and three tabs: description, invite
 * progress and contribution. The list below switches between a one-row description list and two
 * paged lists filled from getRewardProgress. currentindex records the selected tab, and
 * getContribute, showEmptyView and showNotEmptyView read it to decide which list and panel to
 * show. onRefresh resets paging and reloads the first page, replacing both lists, while load-more
 * appends the next page using the cursor from the previous response. Reloads run at start when a
 * token is stored, on swipe and on EventInvite update events. Share taps open SMS login when no
 * token is stored.
 */
package cn.ixnenia.activity.find.invite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.find.invite.InviteAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.AwardDCBean;
import cn.ixnenia.bean.find.responseBean.AwardDevelopAndContributeBean;
import cn.ixnenia.bean.find.responseBean.AwardDevelopAndContributeRsp;
import cn.ixnenia.bean.find.rxbus.EventInvite;
import cn.ixnenia.bean.square.responseBean.BannerForwardItem;
import cn.ixnenia.bean.square.responseBean.InviteBannerBeanResp;
import cn.ixnenia.common.utils.ActionSheet;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import com.soltelor.ljy.frame.util.MathUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新的邀请界面
 */
public class InviteNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    Button back;
    TextView title;
    FixedRecyclerView frRecycleView;
    InviteAdapter inviteAdapter;
    LinearLayout llShare;


    TextView tvEmptyContent;
    LinearLayout llEmptyContribute, llDevelop, llContribute;//llDevelop邀请界面，llContribute中金贡献界面


    /**
     * Holds only the raw rows of the latest successful response. It is replaced on every load.
     */
    List<AwardDevelopAndContributeBean> awardDevelopAndContributeBeanList = new ArrayList<AwardDevelopAndContributeBean>();
    List<AwardDCBean> developList = new ArrayList<>();//邀请进展
    List<AwardDCBean> contributeList = new ArrayList<>();//中金贡献
    List<AwardDCBean> firstList = new ArrayList<>();//最初始显示的
    /**
     * The adapter is constructed with this empty list, but getHeaderView replaces the data with
     * firstList before anything is shown.
     */
    List<AwardDCBean> tempList = new ArrayList<>();

    private int currentindex = 0;//用于记录点击位置，每次刷新数据使用，0代表第一次，1代表邀请进展，2代表中金贡献

    String areaId;
    SwipeRefreshLayout refreshView;
    /**
     * Page counter sent as the second argument of getRewardProgress. It is 0 on refresh,
     * incremented before each load-more, and decremented back when that load fails.
     */
    int pageIndex = 0;
    /**
     * Sent as a string. The load-more check compares against the literal 20, so both must change
     * together.
     */
    String pageSize = "20";
    int curPageSize;
    /**
     * Cursor taken from the response scope and sent as the first argument on the next load-more.
     * An empty string marks a first-page load, and only then can an empty result show the empty
     * view.
     */
    String maxId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new);
        initView();
    }


    @Override
    public void initView() {
        // Must be set before addHeaderView below, because getHeaderView uses it for the banner
        // request.
        areaId = String.valueOf(SharedPreferencesUtil.getInstance(this).getAreaId());
        title = (TextView) findViewById(R.id.title);
        back = (Button) findViewById(R.id.back);
        title.setText("邀请好友");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llShare = (LinearLayout) findViewById(R.id.llShare);


        tvEmptyContent = (TextView) findViewById(R.id.tvEmptyContent);
        llEmptyContribute = (LinearLayout) findViewById(R.id.llEmptyContribute);

        frRecycleView = (FixedRecyclerView) findViewById(R.id.frRecycleView);

        refreshView = (SwipeRefreshLayout) findViewById(R.id.refreshView);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);
        frRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before getHeaderView runs, since getHeaderView calls setNewData
        // on it. frRecycleView must also be found first, because its parent is used for inflation.
        inviteAdapter = new InviteAdapter(this, tempList);
        inviteAdapter.addHeaderView(getHeaderView(), 0);
        frRecycleView.setAdapter(inviteAdapter);


        //上拉加载更多
        inviteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A short last page means no more data. For example, a page of 12 rows gives 12 <
                // 20 and ends load-more, while a page of 20 rows requests the next page with
                // maxId.
                if (curPageSize < Integer.valueOf("20")) {
                    inviteAdapter.loadMoreComplete();
                    inviteAdapter.loadMoreEnd(true);
                } else {
                    // Incremented before the request. The failure paths in getContribute decrement
                    // it, so a retry asks for the same page.
                    pageIndex++;
                    getContribute(false, maxId, pageIndex);
                }
            }
        }, frRecycleView);

        //收到邀请更新事件时重置分页
        RxBus.getInstance().toObservable(EventInvite.class).compose(this.<EventInvite>bindToLifecycle()).subscribe(eventInvite -> {
            // Only events whose isUpdate is true reload the lists. bindToLifecycle stops the
            // subscription with the activity.
            if (eventInvite.isUpdate()) {
                onRefresh();
            }
        });


        //调用分享
        // 已登录时加载邀请的好友（中金贡献）
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
            onRefresh();
        }

        // Without a token this opens SMS login instead of the share sheet.
        RxView.clicks(llShare).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {

                        Intent mIntent = new Intent(this, LoginBySmsActivity.class);
                        startActivity(mIntent);
                    } else {
                        ActionSheet.inviteShare(this);
                    }

                });

    }


    public View getHeaderView() {
        // Inflated against the RecyclerView's parent for layout parameters but not attached,
        // because the adapter adds it as a header.
        View headerView = getLayoutInflater().inflate(R.layout.activity_invite_new_header, (ViewGroup) frRecycleView.getParent(), false);
        View viewDes, viewDevelop, viewContribute;
        TextView tvActionDes, tvDevelop, tvContribute;
        viewDes = headerView.findViewById(R.id.viewDes);
        viewDevelop = headerView.findViewById(R.id.viewInviteDevelop);
        viewContribute = headerView.findViewById(R.id.viewGoldContribute);
        tvActionDes = (TextView) headerView.findViewById(R.id.tvActionDes);
        tvDevelop = (TextView) headerView.findViewById(R.id.tvInviteDevelop);
        tvContribute = (TextView) headerView.findViewById(R.id.tvGoldContribute);

        llDevelop = (LinearLayout) headerView.findViewById(R.id.llDevelop);
        llContribute = (LinearLayout) headerView.findViewById(R.id.llContribute);


        //活动图片
        SimpleDraweeView ivHeader = (SimpleDraweeView) headerView.findViewById(R.id.ivInviteHeader);
        // Banner request: on success with a non-empty list, the first item's image URL is shown,
        // and a null or empty list leaves the image unchanged. A server error shows errorMsg as a
        // toast, while a thrown error is only logged.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetCommunityBanner(areaId, "invite_banner")
                .compose(this.<InviteBannerBeanResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<InviteBannerBeanResp>io_main())
                .subscribe(inviteBannerBeanResp -> {
                    if (inviteBannerBeanResp.isSuccess()) {
                        if (inviteBannerBeanResp.getData() != null) {
                            List<BannerForwardItem> bannerForwardItemList = inviteBannerBeanResp.getData().getBannerForwardItemList();
                            if (bannerForwardItemList != null && bannerForwardItemList.size() > 0) {
                                if (bannerForwardItemList.get(0) != null) {
                                    ivHeader.setImageURI(bannerForwardItemList.get(0).getImgUrl());
                                }
                            }
                        }

                    } else {
                        ToastUtil.showShort(inviteBannerBeanResp.getErrorMsg());
                    }
                }, throwable -> {
                    Logger.e(throwable.getMessage());

                });

        //调用分享
        RxView.clicks(ivHeader).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {

                        Intent mIntent = new Intent(this, LoginBySmsActivity.class);
                        startActivity(mIntent);
                    } else {
                        ActionSheet.inviteShare(this);
                    }

                });


        //邀请好友说明
        RxView.clicks(tvActionDes).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Description tab: resets the paging state, highlights its own label (16dp red
                    // against 15dp grey), hides both panels and the empty view, and shows one
                    // itemType 1 row. firstList is cleared first, so repeated taps still show
                    // exactly one row.
                    pageIndex = 0;
                    currentindex = 0;
                    maxId = "";
                    tvActionDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 16));
                    tvDevelop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 15));

                    tvContribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 15));

                    tvActionDes.setTextColor(Color.parseColor("#F34A47"));

                    tvDevelop.setTextColor(Color.parseColor("#BCBCBC"));

                    tvContribute.setTextColor(Color.parseColor("#BCBCBC"));

                    llDevelop.setVisibility(View.GONE);
                    llContribute.setVisibility(View.GONE);


                    viewDes.setVisibility(View.VISIBLE);
                    viewDevelop.setVisibility(View.GONE);
                    viewContribute.setVisibility(View.GONE);

                    llEmptyContribute.setVisibility(View.GONE);
                    firstList.clear();
                    AwardDCBean awardDCBean = new AwardDCBean();
                    awardDCBean.setItemType(1);
                    firstList.add(awardDCBean);
                    inviteAdapter.setNewData(firstList);


                });


        //邀请进展
        RxView.clicks(tvDevelop).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Progress tab: shows developList as left by the last load and does not fetch.
                    // When the list is empty, the adapter gets the empty list, login opens if no
                    // token is stored, and the panels are left as they were.
                    pageIndex = 0;
                    currentindex = 1;
                    maxId = "";
                    tvActionDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 15));
                    tvDevelop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 16));
                    tvContribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 15));

                    tvActionDes.setTextColor(Color.parseColor("#BCBCBC"));

                    tvDevelop.setTextColor(Color.parseColor("#F34A47"));

                    tvContribute.setTextColor(Color.parseColor("#BCBCBC"));

                    viewDes.setVisibility(View.GONE);
                    viewDevelop.setVisibility(View.VISIBLE);
                    viewContribute.setVisibility(View.GONE);
                    if (developList.size() > 0) {

                        inviteAdapter.setNewData(developList);
                        llDevelop.setVisibility(View.VISIBLE);
                        llContribute.setVisibility(View.GONE);
                    } else {

                        inviteAdapter.setNewData(developList);
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(InviteNewActivity.this).getToken())) {
                            Intent mIntent = new Intent(this, LoginBySmsActivity.class);
                            startActivity(mIntent);
                        }

                    }
                });


        //中金贡献
        RxView.clicks(tvContribute).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Contribution tab: mirrors the progress tab but uses contributeList and the
                    // contribute panel. It also does not fetch.
                    pageIndex = 0;
                    currentindex = 2;
                    tvActionDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 15));
                    tvDevelop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 15));
                    tvContribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 16));
                    tvActionDes.setTextColor(Color.parseColor("#BCBCBC"));
                    tvDevelop.setTextColor(Color.parseColor("#BCBCBC"));
                    tvContribute.setTextColor(Color.parseColor("#F34A47"));

                    viewDes.setVisibility(View.GONE);
                    viewDevelop.setVisibility(View.GONE);
                    viewContribute.setVisibility(View.VISIBLE);


                    if (contributeList.size() > 0) {

                        inviteAdapter.setNewData(contributeList);
                        llDevelop.setVisibility(View.GONE);
                        llContribute.setVisibility(View.VISIBLE);
                    } else {

                        inviteAdapter.setNewData(contributeList);
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(InviteNewActivity.this).getToken())) {
                            Intent mIntent = new Intent(this, LoginBySmsActivity.class);
                            startActivity(mIntent);
                        }
                    }

                });



        // Initial state matches a tap on the description tab. currentindex is already 0 from its
        // initializer.
        llDevelop.setVisibility(View.GONE);
        llContribute.setVisibility(View.GONE);


        tvActionDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 16));
        tvDevelop.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 15));

        tvContribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(this, 15));

        tvActionDes.setTextColor(Color.parseColor("#F34A47"));

        tvDevelop.setTextColor(Color.parseColor("#BCBCBC"));

        tvContribute.setTextColor(Color.parseColor("#BCBCBC"));

        viewDes.setVisibility(View.VISIBLE);
        viewDevelop.setVisibility(View.GONE);
        viewContribute.setVisibility(View.GONE);
        firstList.clear();
        AwardDCBean awardDCBean = new AwardDCBean();
        awardDCBean.setItemType(1);
        firstList.add(awardDCBean);
        inviteAdapter.setNewData(firstList);
        return headerView;
    }

    //中金贡献
    public void getContribute(boolean notifyAll, String id, int type) {
        // A refresh turns load-more back on, since disableLoadMoreIfNotFullPage at the end of an
        // earlier refresh may have switched it off.
        if (notifyAll) {
            inviteAdapter.setEnableLoadMore(true);
        }
        // Sends id (the maxId cursor) and type (the page index) with pageSize. bindToLifecycle
        // drops the result once the activity ends.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getRewardProgress(id, type, pageSize).compose(this.<AwardDevelopAndContributeRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<AwardDevelopAndContributeRsp>io_main())
                .subscribe(awardDevelopAndContributeRsp -> {
                    // Only the code "000000" counts as success, and every other code goes to the
                    // error branch.
                    if (awardDevelopAndContributeRsp.getCode().equals("000000")) {
                        refreshView.setRefreshing(false);
                        // When listData is null, the spinner stops but neither the lists nor the
                        // adapter change.
                        if (awardDevelopAndContributeRsp.getListData() != null) {
                            awardDevelopAndContributeBeanList = awardDevelopAndContributeRsp.getListData();
                            // Both lists are cleared here, after a successful response, so a
                            // failed refresh keeps the old rows on screen.
                            if (notifyAll) {
                                developList.clear();
                                contributeList.clear();
                            }

                            if (awardDevelopAndContributeBeanList.size() > 0) {
                                showNotEmptyView();
                                for (AwardDevelopAndContributeBean bean : awardDevelopAndContributeBeanList) {
                                    AwardDCBean bean1 = new AwardDCBean();
                                    // Every row returned here is wrapped as itemType 3 and goes
                                    // into both the progress list and contributeList.
                                    bean1.setItemType(3);
                                    bean1.setAwardDevelopAndContributeBean(bean);
                                    developList.add(bean1);
                                    contributeList.add(bean1);
                                }
                                // curPageSize drives the load-more check, and the response scope
                                // becomes the cursor for the next page.
                                curPageSize = awardDevelopAndContributeBeanList.size();
                                maxId = awardDevelopAndContributeRsp.getScope();
                                inviteAdapter.loadMoreComplete();
                            } else {

                                // An empty page shows the empty view only when maxId is empty,
                                // which is the first-page case. For example, after a page of 20
                                // rows maxId is set, so a later empty page only ends load-more.
                                if (StringUtil.isEmpty(maxId)) {
                                    showEmptyView();
                                }

                                inviteAdapter.loadMoreEnd();

                            }

                            // A refresh hands the adapter the list for the current tab. On the
                            // description tab (0), the adapter keeps firstList while both lists
                            // fill in the background. On load-more the new rows were already
                            // appended to the lists above, and the adapter is only notified.
                            if (notifyAll) {
                                if (currentindex == 1) {
                                    inviteAdapter.setNewData(developList);
                                } else if (currentindex == 2) {
                                    inviteAdapter.setNewData(contributeList);
                                }
                                inviteAdapter.disableLoadMoreIfNotFullPage();
                            } else {
                                inviteAdapter.notifyDataSetChanged();
                            }


                        }

                    } else {
                        refreshView.setRefreshing(false);

                        ToastUtil.showShort(awardDevelopAndContributeRsp.getErrorMsg());
                        // Only load-more failures undo the page increment and mark load-more as
                        // failed. A failed refresh just shows a toast and stops the spinner.
                        if (!notifyAll) {
                            pageIndex--;
                            inviteAdapter.loadMoreFail();
                        }

                    }
                }, throwable -> {
                    // A thrown error is handled like an error code, but it shows the exception
                    // message as the toast.
                    refreshView.setRefreshing(false);
                    ToastUtil.showShort(throwable.getMessage());
                    if (!notifyAll) {
                        pageIndex--;
                        inviteAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // Clearing maxId also lets an empty first page show the empty view.
        maxId = "";
        getContribute(true, maxId, pageIndex);

    }

    /**
     * On tab 0 the empty view is hidden. Tabs 1 and 2 show their own empty text and hide their
     * matching panel.
     */
    private void showEmptyView() {
        if (currentindex == 1) {
            llEmptyContribute.setVisibility(View.VISIBLE);
            tvEmptyContent.setText("暂无邀请进展");
            llDevelop.setVisibility(View.GONE);
        } else if (currentindex == 2) {
            llEmptyContribute.setVisibility(View.VISIBLE);
            tvEmptyContent.setText("暂无徒弟进贡");
            llContribute.setVisibility(View.GONE);
        } else {
            llEmptyContribute.setVisibility(View.GONE);
        }

    }

    /**
     * On tab 0 only the empty view is hidden, and both panels stay as they were.
     */
    private void showNotEmptyView() {
        llEmptyContribute.setVisibility(View.GONE);
        if (currentindex == 1) {
            llDevelop.setVisibility(View.VISIBLE);
            llContribute.setVisibility(View.GONE);
        } else if (currentindex == 2) {
            llDevelop.setVisibility(View.GONE);
            llContribute.setVisibility(View.VISIBLE);
        }

    }


}
