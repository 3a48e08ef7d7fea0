/*
 * Drives the card-collection screen for one advert, whose id arrives as an intent extra. layout()
 * wires the views, builds a single CardRecyclerViewAdapter and shows a loading dialog. Each
 * onResume calls onRefresh, which sends four independent requests: card detail, neighbor notices,
 * friend cards and the community list. Their results are pushed into lists owned by the adapter,
 * while neighbor cards are paged through getNeighborCard using the shared pageIndex, pageSize and
 * totalCount fields. The swipe spinner is stopped by the detail and notice callbacks, and the
 * loading dialog is closed by whichever of the community, neighbor-card or friend-card callbacks
 * finishes first.
 */
package cn.ixnenia.activity.find.collectcard;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideManager;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.collectCardAdapter.CardRecyclerViewAdapter;
import cn.ixnenia.adapter.collectCardAdapter.NeighborCardAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.CheckCommunityModel;
import cn.ixnenia.bean.cardsCollect.CheckCommunityRsp;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailNewRsp;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailReq;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailRsp;
import cn.ixnenia.bean.cardsCollect.NeighborCardListData;
import cn.ixnenia.bean.cardsCollect.NeighborCardReq;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeReq;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeRsp;
import cn.ixnenia.bean.cardsCollect.PageResponse;
import cn.ixnenia.bean.find.resqusetBean.FriendsCardsReq;
import cn.ixnenia.bean.find.rxbus.PersonCardEvent;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.find.EvaluateDialog;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;
import cn.ixnenia.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 集赞Activity
 */
@LAYOUT(R.layout.activity_personal_cards_layout)
public class PersonalCardsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NeighborCardAdapter.UpdateInterface {
    @ID(R.id.btn_back)
    private Button mBtnBack;
    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;
    @ID(R.id.swipeRefreshLayout)
    public MySwipeRefreshLayout mSwipeRefreshLayout;
    @ID(R.id.fixedrecyclerview)
    public FixedRecyclerView mainRecyclerView;
    @ID(R.id.image_share)
    ImageView imageShare;
    /**
     * Holds at most one card detail, replaced on each successful getCardsDetail;
     * getNeighborNotices hands it back to the adapter so the detail row is kept when notices
     * change.
     */
    private List<MyCardsDetailRsp> list = new ArrayList<>();
    /**
     * Replaced wholesale by each successful checkCommunitysActivity response and passed on to the
     * adapter.
     */
    public List<CheckCommunityModel> communityIdlist = new ArrayList<>();
    //分页
    public int pageIndex = 0;
    /**
     * Neighbor cards are requested 10 per page, and pageIndex is zero-based, so pageIndex 2 asks
     * for items 20 to 29.
     */
    public int pageSize = 10;
    public int maxCardSort = 0;
    /**
     * Last successful neighbor-card page, kept only so the callback can read its total and list.
     */
    PageResponse response;
    //卡片id
    public int advertId;
    /**
     * Created once in initAdapter; onRefresh and every network callback dereference it, so
     * initAdapter must have run before any of them.
     */
    private CardRecyclerViewAdapter adapter;
    /**
     * Guards the page advance in the scroll listener.
     */
    public boolean isLoading;
    /**
     * Read from the "picIndex" intent extra, defaulting to 0.
     */
    public int picIndex;
    //总条数
    public int totalCount = 0;
    /**
     * Compared with the detail status to decide whether the evaluation dialog may appear.
     */
    String publishStatus = "PUBLISHED";
    //是否评论 未评论
    String isCommentStatus = "NO";
    /**
     * A new dialog is built each time a detail response meets the evaluation conditions.
     */
    EvaluateDialog evaluateDialog;
    /**
     * Shown once from layout() and closed by the first callback that calls dismissLoadingDialog.
     */
    LodingDialog lodingDialog;

    /**
     * Sets up views, listeners and intent extras, then attaches the adapter and shows the loading
     * dialog. No request is sent here, because the first onResume triggers onRefresh.
     */
    @Override
    protected void layout() {
        super.layout();
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBtnBack.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        mTvTitle.setText(R.string.personal_collect_title);
        imageShare.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Missing extras default to 0, so advertId 0 is sent in every request when the caller
        // omits it.
        picIndex = getIntent().getIntExtra("picIndex", 0);
        advertId = getIntent().getIntExtra("advertId", 0);
        mainRecyclerView.setLayoutManager(layoutManager);

        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll event and read once scrolling settles.
            int lastVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            }

            // Acts only when scrolling stops with the adapter's final item visible. For example,
            // with 12 items the last visible position must be 11.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //BottomView是否显示
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // While a pull-to-refresh is running, it only notifies the adapter and returns
                    // without touching the page index.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        //BottomView是否刷新
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    //是否加载完全部的数据
                    if (adapter.neighborCardListDataArrayList != null && adapter.neighborCardListDataArrayList.size() == 0) {
                        // An empty neighbor list means there is nothing more to page, so the
                        // bottom view is shown.
                        adapter.setISShowBottomView(true);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    } else {
                        // With totalCount 25, 20 loaded cards hide the bottom view and let the
                        // page advance, while 25 or more show it and stop.
                        if (adapter.neighborCardListDataArrayList.size() >= totalCount) {
                            //所有邻居爱心已经加载完毕
                            adapter.setISShowBottomView(true);
                            adapter.notifyItemRemoved(adapter.getItemCount());
                            return;
                        } else {
                            //邻居爱心还没有加载完毕
                            adapter.setISShowBottomView(false);
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }
                    }
                    // isLoading is set and cleared in the same block, so every qualifying stop at
                    // the bottom advances pageIndex by one. The next getNeighborCard call with
                    // upData true then asks for that page.
                    if (!isLoading) {
                        isLoading = true;
                        pageIndex++;
                        isLoading = false;
                    }
                }
            }
        });
        initAdapter();
        creatLoadingDialog();
        // The subscription is bound to the activity lifecycle, so events stop arriving once the
        // activity ends.
        RxBus.getInstance().toObservable(PersonCardEvent.class)
                .compose(this.<PersonCardEvent>bindToLifecycle())
                .subscribe(personCardEvent -> personCardEvent.isUpdate());

    }

    /**
     * 设置遮罩层图片
     */
    private void initJiKaMask() {
        // The guide only appears when HomeGuideManager reports it for "jika_mask_type", and
        // setMaskView is called for that key before the overlay is built.
        if (HomeGuideManager.isShowMaskView("jika_mask_type")) {
            HomeGuideManager.setMaskView("jika_mask_type");
            View viewStub = findViewById(R.id.ll_qiu);
            HomeGuideManager.LinkViewStub linkViewStub = new HomeGuideManager.LinkViewStub() {
                @Override
                public void parser() {
                    // The overlay is made visible when parsed and hidden again when its ivNextStep
                    // view is tapped.
                    View mask = getViewStub();
                    mask.setVisibility(View.VISIBLE);
                    mask.findViewById(R.id.ivNextStep).setOnClickListener(v -> {

                        mask.setVisibility(View.GONE);

                    });
                }
            };
            linkViewStub.setViewStub(viewStub);
            HomeGuideManager.startShowGuide(this, new HomeGuideManager.LinkViewStub[]{linkViewStub});
        }
    }

    @Override
    protected void onResume() {
        // Runs onRefresh on every resume, so coming back from another screen reloads all sections.
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets the adapter's bottom-view flag before reloading, so a previous "all loaded" state
        // is cleared.
        adapter.isBottomVisible = false;
        //下拉刷新：卡片详情、邻居动态、好友卡片、可选小区（小区确定后由adapter请求邻居卡片）
        getCardsDetail();
        getNeighborNotices();
        getFriendsCards();
        checkCommunitysActivity();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // The adapter gets the current list reference, but list is later reassigned, so new
        // details reach the adapter through updateAdapter rather than through this reference.
        adapter = new CardRecyclerViewAdapter(this, list);
        mainRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.image_share:
                // Shares with type "21", using the query string built from the advert and the
                // stored user id.
                ShareUtils.getShareUitls(PersonalCardsActivity.this).startNewShare("21", getQuaryId(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share query. For example, advertId 7 and stored user id 42 give
     * "&isRobot=NO&advertId=7&userId=42".
     */
    public String getQuaryId() {
        return "&isRobot=NO" +
                "&advertId=" + advertId +
                "&userId=" + SharedPreferencesUtil.getInstance(PersonalCardsActivity.this).getuserId();
    }

    /**
     * 获取卡片详情
     */
    public void getCardsDetail() {
        // Requests the detail for advertId with userId set to 0 and isRobot set to "NO".
        MyCardsDetailReq myCardsDetailReq = new MyCardsDetailReq();
        myCardsDetailReq.setIsRobot("NO");
        myCardsDetailReq.setAdvertId(advertId);
        myCardsDetailReq.setUserId(0);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postCardDetail(myCardsDetailReq)
                .compose(this.<MyCardsDetailNewRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<MyCardsDetailNewRsp>io_main())
                .subscribe(rsp -> {
                    List<MyCardsDetailRsp> mList = new ArrayList<>();
                    // "000000" is the success code checked by every request in this activity; any
                    // other code only shows the server's error message.
                    if (rsp.getCode().equals("000000")) {
                        MyCardsDetailRsp myCardsDetailRsp = rsp.getData();
                        String status = "";
                        if (myCardsDetailRsp != null) {
                            status = myCardsDetailRsp.getStatus();
                            //已经发布的显示评价弹框
                            if (!SharedPreferencesUtil.getInstance(PersonalCardsActivity.this).getEvalute() &&
                                    status.equals(publishStatus) && myCardsDetailRsp.isAll() &&
                                    myCardsDetailRsp.getIsComment().equals(isCommentStatus)) {
                                // Shown only when the evaluated preference is false, the status is
                                // PUBLISHED, isAll() is true and isComment equals "NO".
                                evaluateDialog = new EvaluateDialog(PersonalCardsActivity.this, myCardsDetailRsp.getAdvertId() + "");
                                evaluateDialog.show();
                            }
                            mList.add(myCardsDetailRsp);
                            // Keeping the new list in the field lets getNeighborNotices re-send
                            // the same detail later.
                            list = mList;
                            adapter.updateAdapter(this, mList);
                        }
                        // The spinner is stopped on the success path even when data is null, and
                        // also in the error handler, so a failed request never leaves it spinning.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (adapter.getItemCount() > 0) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (adapter.getItemCount() > 0) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }
                    ToastUtil.showShort(throwable.getMessage());
                });
    }


    /**
     * 获取邻居动态
     */
    public void getNeighborNotices() {
        // Notices are fetched for the stored area id, starting at sort 0, five at a time, with
        // type SCROLLING.
        NeighborNoticeReq rcvInterlocution = new NeighborNoticeReq();
        rcvInterlocution.setAdvertId(advertId);
        rcvInterlocution.setCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId());
        rcvInterlocution.setLastSort(0);
        rcvInterlocution.setPageSize(5);
        rcvInterlocution.setType("SCROLLING");//邻居动态
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postNeighborDynamic(rcvInterlocution)
                .compose(this.<NeighborNoticeRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<NeighborNoticeRsp>io_main())
                .subscribe(rsp -> {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (rsp.getCode().equals("000000")) {
                        // An empty result skips setNeighborNoticeModels, so the adapter keeps
                        // whatever notices it already had.
                        if (rsp.getData().size() != 0) {
                            //数据中有动态再对适配器设置
                            adapter.setNeighborNoticeModels(rsp.getData());
                        }
                        // Re-sends the current detail list alongside the notices, so the adapter
                        // rebuilds with both.
                        adapter.updateAdapter(this, list);
                        if (adapter.getItemCount() > 0) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (adapter.getItemCount() > 0) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }
                    ToastUtil.showShort(throwable.getMessage());
                });
    }


    /**
     * 检查社区
     */
    private void checkCommunitysActivity() {
        // The advert id is sent as a string; the returned community list is given to the adapter,
        // followed by a full redraw.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getCheckCommunity(advertId + "")
                .compose(PersonalCardsActivity.this.<CheckCommunityRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<CheckCommunityRsp>io_main())
                .subscribe(rsp -> {
                    dismissLoadingDialog();
                    if (rsp.getCode().equals("000000")) {
                        communityIdlist = rsp.getData();
                        adapter.setCommunityIdlist(communityIdlist);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    ToastUtil.showShort(throwable.getMessage());
                });
    }


    /**
     * 日历块中的邻居爱心
     */
    public void getNeighborCard(int communityId, boolean upData) {

        // Hides the bottom view before each request, so it is shown again only when the scroll
        // listener finds that everything is loaded.
        adapter.setISShowBottomView(false);
        NeighborCardReq neighborCardReq = new NeighborCardReq();
        neighborCardReq.setAdvertId(advertId);
        neighborCardReq.setCommunityId(communityId);
        neighborCardReq.setCurrentUserId(0);
        // A fresh load (upData false) restarts at page 0 and later replaces the adapter's list,
        // while upData true keeps the advanced pageIndex and appends.
        if (!upData) {
            pageIndex = 0;
        }
        neighborCardReq.setPageIndex(pageIndex);
        neighborCardReq.setPageSize(pageSize);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postNighborCards(neighborCardReq)
                .compose(PersonalCardsActivity.this.<PageResponse>bindToLifecycle())
                .compose(RxSchedulersHelper.<PageResponse>io_main())
                .subscribe(response -> {
                    dismissLoadingDialog();
                    if (response.getCode().equals("000000")) {
                        this.response = response;
                        if (this.response != null) {
                            // totalCount is what the scroll listener compares against the loaded
                            // size to decide whether more pages exist.
                            totalCount = response.getTotalCount();
                            if (upData) {
                                // Appends the new page to the adapter's existing neighbor list,
                                // one item at a time.
                                for (NeighborCardListData neighborCardListData : this.response.getListData()) {
                                    adapter.neighborCardListDataArrayList.add(neighborCardListData);
                                }
                            } else {
                                adapter.neighborCardListDataArrayList = this.response.getListData();
                            }
                            adapter.updateNeighborCards();
                        }
                        if (adapter.getItemCount() > 0) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }
                    } else {
                        ToastUtil.showShort(response.getErrorMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    if (adapter.getItemCount() > 0) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }
                    // Network failures show a fixed retry message instead of the exception text.
                    ToastUtil.showShort("请求失败，请重试");
                });
    }


    /**
     * Loads friend cards as one page of up to 100 for the advert and replaces the adapter's friend
     * list on success.
     */
    public void getFriendsCards() {
        FriendsCardsReq getFriendsCardsReq = new FriendsCardsReq();
        getFriendsCardsReq.setAdvertId(advertId);
        getFriendsCardsReq.setCurrentUserId(0);
        getFriendsCardsReq.setPageIndex(0);
        getFriendsCardsReq.setPageSize(100);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postPersonCardFriends(getFriendsCardsReq)
                .compose(this.<PageResponse>bindToLifecycle())
                .compose(RxSchedulersHelper.<PageResponse>io_main())
                .subscribe(response -> {
                    dismissLoadingDialog();
                    if (response.getCode().equals("000000")) {
                        adapter.friendsCardListDataArrayList = response.getListData();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(response.getErrorMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    ToastUtil.showShort(throwable.getMessage());
                });
    }

    /**
     * Shows the loading dialog with a dim amount of 0, so the screen behind it is not darkened.
     */
    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0f);
    }

    /**
     * The null and isShowing checks let several callbacks call this method in any order without a
     * second dismiss.
     */
    private void dismissLoadingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void updateFinished() {

    }
}
