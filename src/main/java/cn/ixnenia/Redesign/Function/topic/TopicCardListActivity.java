/*
 * Shows one topic's detail screen: the topic fields passed in the launching Intent fill a
 * collapsing header first, then the full topic and two post lists (newest and featured) are
 * fetched into a single RecyclerView. layout() runs setup in a fixed order, so the views and
 * adapter exist before getTopicDetail answers; its response renders the topic HTML into the header
 * WebView and then starts both list requests. Each list keeps its own cache (mTempNewList,
 * mTempHotList) and paging state, while currentSelectIndex decides which one the shared adapter
 * shows. The header tabs swap adapter data from those caches without a new request.
 * Pull-to-refresh, load-more and RxBus events all lead back into getLastNewPost and
 * getLastHotPost.
 */
package cn.ixnenia.Redesign.Function.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.topic.model.TopicListModel;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.forum.AddForumActivity;
import cn.ixnenia.adapter.forum.ForumAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
import cn.ixnenia.bean.forum.responseBean.ForumListBeanRsp;
import cn.ixnenia.bean.forum.responseBean.ForumListNewRsp;
import cn.ixnenia.bean.forum.responseBean.PostListItem;
import cn.ixnenia.bean.forum.rxbus.TopicCardLastHotRefEvent;
import cn.ixnenia.bean.forum.rxbus.TopicCardRefreshEvent;
import cn.ixnenia.bean.square.responseBean.SquareQuareStatusResp;
import cn.ixnenia.bean.square.responseBean.SquareQuareTopic;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.common.utils.WideUtils;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TextUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.zzhoujay.richtext.RichText;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 话题详情页面
 */
@LAYOUT(R.layout.activity_topic_card_list_temp)
public class TopicCardListActivity extends BaseActivity {
    private static final String TAG = "TopicCardListActivity";
    /**
     * Holds the application context rather than the activity; it is used for resource lookups and
     * for the area id read from preferences.
     */
    private Context context;
    /**
     * Title shown in the expanded header by the offset listener. It starts as the Intent title and
     * is replaced by the server title in initTopData.
     */
    private String subjectTitle = "";      //返回可获取话题标题
    private View viewLastNew, viewLastHot;
    private RecyclerView recycleLastNew;
    private ForumAdapter mAdapterNew;                   //列表最新的数据
    private LinearLayout mLayoutLastNew, mLayoutLastHot;
    private TextView tvLastNew, tvLastHot;
    private View lineLastNew, lineLastHot;
    /**
     * 0 means the newest tab and 1 the featured tab. Refresh, load-more and both response handlers
     * read it to decide whether a response goes into the adapter or only into its cache.
     */
    private int currentSelectIndex = 0;       //默认是选择了最新
    private String currentActivityID = "";    //活动ID
    private String currentTitle = "";         //标题
    private String currentContent = "";       //内容
    private boolean currentIsAttention = false;  // 是否关注
    private String currentType = "";            //话题类型
    private int currentTypeid = 0;            //话题类型ID
    private String currentFakeReadNumber = "";   //阅读数
    /**
     * Filled from the Intent's picList extra and replaced by the topic's picture list once details
     * arrive.
     */
    private List<String> currentPicList;           //帖子列表中预览图片
    private TopicListModel topicInfo;          //topic information
    private LodingDialog lodingDialog;
    private TextView topicCardTitle;
    private WebView webView;
    private View expandView;
    private String eventID;
    private List<View> viewList;
    /**
     * Last value computed by getScrollHeight, updated on every scroll of the list.
     */
    private int scrollHeight;
    /**
     * Adapter position of the first completely visible row after the latest scroll;
     * LinearLayoutManager reports RecyclerView.NO_POSITION (-1) when no row is fully visible.
     */
    private int currentVisiblePosition;

    @Override
    protected void layout() {
        super.layout();
        // The RichText cache directory must exist before RichText.from runs in initTopData;
        // onDestroy releases it with RichText.recycle.
        RichText.initCacheDir(this);
        context = LehomeApplication.getAppContext();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext());
        Intent intent = getIntent();
        // Missing extras leave the string fields null, the boolean false and typeid 0.
        // initTextSize tolerates a null title through TextUtils.isEmpty.
        if (null != intent) {
            currentActivityID = intent.getStringExtra("activityID");
            currentTitle = intent.getStringExtra("title");
            currentContent = intent.getStringExtra("content");
            currentIsAttention = intent.getBooleanExtra("isAttention", false);
            currentType = intent.getStringExtra("type");
            currentTypeid = intent.getIntExtra("typeid", 0);
            currentFakeReadNumber = intent.getStringExtra("fakeReadNumber");
            currentPicList = intent.getStringArrayListExtra("picList");
        }
        // Order matters: the header views are filled from Intent values first,
        // initViewPagerContent creates mAdapterNew and its header before initRefresh and
        // getTopicDetail use them, and the event and click subscriptions are attached last.
        initTextSize();
        initDetailInfo();
        initView();
        initViewPagerContent();
        initRefresh();
        getTopicDetail();
        recvEvent();
        clickEvent();
    }

    /**
     * Picks the header title size from the title's natural single-line width. Both measure specs
     * are UNSPECIFIED, so the size 0 is ignored and the TextView reports its full unwrapped width.
     * That width is compared with WideUtils.getScreenSize: a 1200 px title against a value of 1080
     * drops to 17dp, anything not wider stays at 20dp, in both cases converted to pixels for
     * COMPLEX_UNIT_PX.
     */
    private void initTextSize() {
        if (!TextUtils.isEmpty(currentTitle)) {
            textView.setText(currentTitle);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            textView.measure(w, h);
            if (textView.getMeasuredWidth() > WideUtils.getScreenSize(getApplicationContext())) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), 17));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), 20));
            }
        }
    }

    SwipeRefreshLayout refreshLayout;

    private void initRefresh() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Reloads only the visible tab from its first page: an empty cursor for newest, page 0 for
        // featured. isPullDown true makes the response replace that tab's cache instead of
        // appending. Load-more is re-enabled because a previous loadMoreEnd may have switched it
        // off. tempisTransforAreaid keeps the area-filter choice made in getTopicDetail.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (currentSelectIndex == 0) { //当前选择最新
                    mAdapterNew.setEnableLoadMore(true);
                    getLastNewPost(true, "", tempisTransforAreaid);
                } else {  //选择当前的精华
                    mAdapterNew.setEnableLoadMore(true);
                    getLastHotPost(0, true, tempisTransforAreaid);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void recvEvent() {
        //监听列表项的刷新
        RxBus.getInstance().toObservable(TopicCardRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(topicCardRefreshEvent -> {
                    String refreshType = topicCardRefreshEvent.getRefreshType();
                    int position = topicCardRefreshEvent.getFromIndex();
                    ForumListNewBean forumListNewBean = topicCardRefreshEvent.getLocalForumListBean();
                    if (refreshType != null) {
                        // Both refresh types are handled the same way: the row is swapped for the
                        // event's bean and redrawn. Any other type, or a null type, is ignored.
                        switch (refreshType) {
                            case "topic_comment_number_new":
                                if (mAdapterNew.getData().get(position) != null) {
                                    mAdapterNew.getData().set(position, forumListNewBean);
                                    mAdapterNew.notifyItemChanged(position);
                                }
                                break;
                            case "topic_comment_number_hot":
                                if (mAdapterNew.getData().get(position) != null) {
                                    mAdapterNew.getData().set(position, forumListNewBean);
                                    mAdapterNew.notifyItemChanged(position);
                                }
                                break;
                        }
                    }
                });


        // Reloads both lists from their first page in pull-down mode, so both caches are replaced.
        // The empty error handler keeps errors away from RxJava's global handler; the subscription
        // still ends after an error.
        RxBus.getInstance().toObservable(TopicCardLastHotRefEvent.class)
                .compose(bindToLifecycle())
                .subscribe(topicCardLastEvent -> {
                    getLastNewPost(true, "", tempisTransforAreaid);
                    getLastHotPost(0, true, tempisTransforAreaid);
                }, throwable -> {

                });


    }

    /**
     * 初始化详情页面
     */
    private void initDetailInfo() {
        // Redraws the header text and follow button from the current* fields. It runs once with
        // the Intent values, again after the detail response, and after each follow toggle. Both
        // branches use the same colour and background and differ only in the label.
        subjectTitle = currentTitle;
        tvTopicType.setText(currentType);
        String readNumberText = "";
        // The read count goes through TextUtil.setText before it is shown, so a null fake read
        // number is never concatenated directly.
        readNumberText = TextUtil.setText(currentFakeReadNumber);
        tvReadNum.setText("" + readNumberText);
        if (currentIsAttention) {
            tvFocus.setText(getString(R.string.home_fragment_topic_03));
            tvFocus.setTextColor(context.getResources().getColor(R.color.homepage_green));
            tvFocus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_green));
        } else {
            tvFocus.setText(getString(R.string.home_fragment_topic_02));
            tvFocus.setTextColor(context.getResources().getColor(R.color.homepage_green));
            tvFocus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_green));

        }
    }

    @SuppressLint("CheckResult")
    private void clickEvent() {
        //关注按钮
        RxView.clicks(tvFocus).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    // With no stored token the tap opens the SMS login screen and is dropped.
                    // Otherwise it passes on to the status request.
                    boolean hasLogin = true;
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).getToken())) {
                        hasLogin = false;
                        startActivity(new Intent(this, LoginBySmsActivity.class));
                        return hasLogin;
                    } else {
                        return hasLogin;
                    }
                })
                .flatMap((Function<Object, ObservableSource<SquareQuareStatusResp>>) o ->
                        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                                .mGetSquareQuareUpdateStatus(currentActivityID)
                                .compose(RxSchedulersHelper.io_main())
                                .toObservable()
                                .doOnError(throwable -> Logger.e(throwable.getMessage()))
                                .onErrorResumeNext(Observable.<SquareQuareStatusResp>empty()))
                .subscribe(squareQuareStatusResp -> {
                    // A response whose data equals "DELETE" marks the topic as not followed; any
                    // other data on a successful response marks it followed. An unsuccessful
                    // response leaves the button unchanged.
                    if (squareQuareStatusResp.isSuccess()) {
                        if ("DELETE".equals(squareQuareStatusResp.getData())) {
                            currentIsAttention = false;
                            initDetailInfo();
                        } else {
                            currentIsAttention = true;
                            initDetailInfo();
                        }
                    }
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                });

        // The new-post button also checks the token first. With a token it opens AddForumActivity
        // flagged as a topic post and passes this topic's id and title.
        RxView.clicks(btnNewTopic).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(TopicCardListActivity.this).getToken())) {
                        startActivity(new Intent(TopicCardListActivity.this, LoginBySmsActivity.class));
                    } else {
                        Intent intent = new Intent(TopicCardListActivity.this,
                                AddForumActivity.class);
                        intent.putExtra(AddForumActivity.IS_TOPIC, true);
                        intent.putExtra(AddForumActivity.ACTIVITY_ID, currentActivityID);
                        intent.putExtra(AddForumActivity.TITLE, currentTitle);
                        startActivity(intent);
                    }


                });

        // Sharing requires a stored token as well. The share is started with the query string from
        // getQueryId; without a token the login screen opens instead.
        RxView.clicks(flShare).compose(bindToLifecycle())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())) {

                        ShareUtils.getShareUitls(this).startNewShare("17", getQueryId(), true);

                    } else {
                        startActivity(new Intent(this, LoginBySmsActivity.class));
                    }
                });
    }

    /**
     * 获取分享的queryId
     */

    private String getQueryId() {
        // Builds the share query parameter; an activity id of "123" gives "&eventId=123". A null
        // id is appended as the text "null".
        StringBuffer id = new StringBuffer();

        id.append("&eventId=" + currentActivityID);

        return id.toString();
    }

    TextView textView;
    View viewClose;
    View viewShare;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
        // so the first branch runs only at full collapse. With a scroll range of 400, an offset of
        // -400 hides the big title, turns the bar white and removes the share button's right
        // margin. Any smaller offset restores subjectTitle, the topic_card_info background and a
        // 10dp margin.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setTitle("");
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setBackground(getResources().getDrawable(R.color.white));
                    textView.setText("");
                    viewClose.setBackgroundResource(R.drawable.nav_return_button);
                    viewShare.setBackgroundResource(R.mipmap.courenao_share_button_black);
                    // The listener fires on every scroll step, so the share button's 50dp size and
                    // margin are reapplied each time rather than once.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewShare.getLayoutParams();
                    params.width = MathUtil.diptopx(getApplicationContext(), 50);
                    params.height = MathUtil.diptopx(getApplicationContext(), 50);
                    params.rightMargin = MathUtil.diptopx(getApplicationContext(), 0);
                    viewShare.setLayoutParams(params);
                } else {
                    collapsingToolbarLayout.setTitle("");
                    textView.setText(subjectTitle);
                    collapsingToolbarLayout.setBackgroundColor(getResources().getColor(R.color.topic_card_info));
                    viewClose.setBackgroundResource(R.drawable.nav_return_button);
                    viewShare.setBackgroundResource(R.mipmap.courenao_share_button_black);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewShare.getLayoutParams();
                    params.width = MathUtil.diptopx(getApplicationContext(), 50);
                    params.height = MathUtil.diptopx(getApplicationContext(), 50);
                    params.rightMargin = MathUtil.diptopx(getApplicationContext(), 10);
                    viewShare.setLayoutParams(params);
                }
            }
        });
    }

    TextView tvTopicType;
    TextView tvReadNum;
    TextView tvFocus;
    Button btnNewTopic;
    FrameLayout flShare;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * 头部内容
     */
    private void initViewPagerContent() {
        viewLastNew = getLayoutInflater().inflate(R.layout.item_topic_card_last_new, null);

        // The list is found in the activity layout, not in the inflated view above. Its nested
        // scrolling lets it drive the collapsing AppBarLayout.
        recycleLastNew = findViewById(R.id.rvTopicMainList_new);
        recycleLastNew.setLayoutManager(new LinearLayoutManager(this));
        recycleLastNew.setNestedScrollingEnabled(true);
        // On each scroll the estimated scroll height and the first fully visible position are
        // recorded; Log.i prints the height.
        recycleLastNew.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollHeight = getScrollHeight();
                Log.i(TAG, "scrollHeight..." + scrollHeight);

                final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleLastNew.getLayoutManager();
                int topPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                currentVisiblePosition = topPosition;

            }
        });
        // The adapter starts with no rows. Rows come later from either tab's cache or response,
        // and the header added below stays above them.
        List<PostListItem> data = new ArrayList<PostListItem>();
        mAdapterNew = new ForumAdapter(this, data, true, false);
        mAdapterNew.setIsHotListOrNewList(true);
        // Paging differs per tab. Newest uses a cursor: when the last response held fewer than 20
        // rows (say 12) the list ends, otherwise the next request starts after mLastPostId_New.
        // Featured uses 0-based pages: with totalPage 3 and tempPageIndex 1, the check 2 > 1
        // fetches page 2. At index 2 the check 2 > 2 fails and loading ends.
        mAdapterNew.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (currentSelectIndex == 0) { //当前选择最新
                    if (curPageSize_NEW < Integer.valueOf("20")) {
                        //结束取用数据
                        mAdapterNew.loadMoreComplete();
                        mAdapterNew.loadMoreEnd(true);
                    } else {
                        //取用最新的数据
                        getLastNewPost(false, mLastPostId_New, tempisTransforAreaid);
                    }
                } else {    //当前选择热门
                    if (totalPage - 1 > tempPageIndex) {
                        tempPageIndex++;
                        //取用热门的数据
                        getLastHotPost(tempPageIndex, false, tempisTransforAreaid);
                    } else {
                        //结束取用数据
                        mAdapterNew.loadMoreEnd(true);
                    }
                }
            }
        }, recycleLastNew);
        // The header is added at index 0, and setNewData and addData replace or extend only the
        // data rows, so the topic header and tabs stay above whichever list is shown.
        mAdapterNew.addHeaderView(getHeaderView(recycleLastNew), 0);
        recycleLastNew.setAdapter(mAdapterNew);

    }

    /**
     * Estimates how far the list has scrolled in pixels. The first visible item's height is stored
     * under its position, then the heights stored for all earlier positions are added to the part
     * of the first child that sticks out above the top. Example: first visible position 2 with top
     * -30, stored heights 500 and 200, gives 30 + 500 + 200 = 730. Positions never seen count as
     * 0, and with no attached child the result is 0.
     */
    public int getScrollHeight() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleLastNew.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.LayoutManager layoutManager1 = recycleLastNew.getLayoutManager();
        View firstVisibleItem = layoutManager1.getChildAt(0);
        if (firstVisibleItem != null) {
            int top = -(firstVisibleItem.getTop());
            mRecyclerItemHeight.put(position, firstVisibleItem.getHeight());
            for (int i = 0; i < position; i++) {
                top += mRecyclerItemHeight.get(i);
            }
            return top;
        }
        return 0;
    }

    /**
     * Row heights keyed by adapter position. An entry is overwritten whenever that row is again
     * the first visible one.
     */
    private final SparseIntArray mRecyclerItemHeight = new SparseIntArray();

    //获取头部的内容
    private View getHeaderView(RecyclerView viewPager) {
        // The header is inflated against the RecyclerView's parent only for layout parameters.
        // attachToRoot is false because the adapter adds it as a header.
        View headerView = getLayoutInflater().inflate(R.layout.header_topic_card_list, (ViewGroup) viewPager.getParent(), false);
        topicCardTitle = headerView.findViewById(R.id.tv_topic_card_title);
        webView = headerView.findViewById(R.id.webview_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the topic HTML. LOAD_CACHE_ELSE_NETWORK
        // serves cached resources even when stale and goes to the network only when nothing is
        // cached. The default font size is 17.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setNeedInitialFocus(false);
        settings.setDefaultFontSize(17);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        tvLastNew = headerView.findViewById(R.id.tv_last_new);
        lineLastNew = headerView.findViewById(R.id.view_line_last_new);
        mLayoutLastNew = headerView.findViewById(R.id.ll_last_new);
        // Switching tabs makes no request. It restyles the tabs, sets currentSelectIndex and fills
        // the adapter from that tab's cache. If the tab's last first-page response was empty, it
        // shows a single row of item type 3 instead.
        mLayoutLastNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleLastNew.setVisibility(View.VISIBLE);
                lastNewLayout();
                currentSelectIndex = 0;
                if (isShowNewEmptyView) {
                    List<PostListItem> listNew = new ArrayList<>();
                    ForumListNewBean em = new ForumListNewBean();
                    em.setItemType(3);
                    listNew.add(em);
                    mAdapterNew.setNewData(listNew);
                } else {
                    mAdapterNew.setNewData(mTempNewList);
                }
            }
        });
        mLayoutLastHot = headerView.findViewById(R.id.ll_last_hot);
        tvLastHot = headerView.findViewById(R.id.tv_last_hot);
        lineLastHot = headerView.findViewById(R.id.view_line_last_hot);
        // Mirror of the newest tab's handler for the featured list, using index 1,
        // isShowHotEmptyView and mTempHotList.
        mLayoutLastHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleLastNew.setVisibility(View.VISIBLE);
                lastHotLayout();
                currentSelectIndex = 1;
                if (isShowHotEmptyView) {
                    List<PostListItem> listNew = new ArrayList<>();
                    ForumListNewBean em = new ForumListNewBean();
                    em.setItemType(3);
                    listNew.add(em);
                    mAdapterNew.setNewData(listNew);
                } else {
                    mAdapterNew.setNewData(mTempHotList);
                }
            }
        });
        return headerView;
    }

    /**
     * 处理界面的关闭
     */
    void activityfinish() {
        finish();
    }

    /**
     * 最新界面内容
     */
    private void lastNewLayout() {
        // Highlights the newest tab with dark text and its underline and dims the featured tab;
        // lastHotLayout does the reverse.
        tvLastNew.setTextColor(getResources().getColor(R.color.color_text_name_black));
        lineLastNew.setVisibility(View.VISIBLE);
        tvLastHot.setTextColor(getResources().getColor(R.color.color_home_page_03));
        lineLastHot.setVisibility(View.GONE);
    }


    /**
     * 精华界面内容
     */
    private void lastHotLayout() {
        tvLastHot.setTextColor(getResources().getColor(R.color.color_text_name_black));
        lineLastHot.setVisibility(View.VISIBLE);
        tvLastNew.setTextColor(getResources().getColor(R.color.color_home_page_03));
        lineLastNew.setVisibility(View.GONE);
    }


    /**
     * 获取话题详情，之后查询帖子列表
     */
    private void getTopicDetail() {
        // Loads the topic detail first, because its isLocalSee value decides whether both post
        // lists are filtered by the user's area. checkStatus runs on the response before the
        // subscriber sees it.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetSquareQuareTopicDetail(currentActivityID)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(squareQuareTopicDetailResp -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    SquareQuareTopic squareQuareTopic = squareQuareTopicDetailResp.getData();
                    if (null != squareQuareTopic) {
                        // A response without data skips the header update but still starts both
                        // list requests, with the area filter on.
                        initTopData(squareQuareTopic);
                    }
                    //获取到当前的activityId之后，查询帖子列表
                    if (null != squareQuareTopic && "NO".equals(squareQuareTopic.getIsLocalSee())) {
                        //不按小区区域查询
                        tempisTransforAreaid = false;
                        //查询最新
                        getLastNewPost(false, "", false);
                        //查询精华
                        getLastHotPost(0, false, false);
                    } else {
                        // Any isLocalSee other than "NO", including a missing topic, turns the
                        // area filter on. The choice is stored in tempisTransforAreaid so that
                        // later refreshes and load-more requests reuse it. The first loads pass
                        // isPullDown false and append to the still empty caches.
                        tempisTransforAreaid = true;
                        //查询最新
                        getLastNewPost(false, "", true);
                        //查询精华
                        getLastHotPost(0, false, true);
                    }

                }, throwable -> {
                    // On a failed detail request only the dialog is closed; neither list is
                    // requested.
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                });
    }

    private SquareQuareTopic mTopicInfo;

    private void initTopData(SquareQuareTopic squareQuareTopic) {
        subjectTitle = squareQuareTopic.getTitle();
        // The header must already be attached to mAdapterNew, which initViewPagerContent ensures
        // before getTopicDetail runs. The same content is rendered both as RichText in this
        // TextView and as HTML in the WebView.
        TextView topicTitle = ((TextView) mAdapterNew.getHeaderLayout().findViewById(R.id.tv_topic_card_title));
        RichText.from(squareQuareTopic.getContent()).into(topicTitle);
        // Jsoup.parse wraps the content fragment in a full document with head and body, so the
        // head loop below finds the generated head. Every image gets width 100% and height auto
        // with its inline style removed, so it scales to the WebView width.
        Document doc = Jsoup.parse(squareQuareTopic.getContent());
        Elements images = doc.getElementsByTag("img");
        for (Element element : images) {
            element.attr("width", "100%").attr("height", "auto").removeAttr("style");
        }
        Elements elements = doc.getElementsByTag("head");
        for (Element e : elements) {
            // Adds a body line-height of 30px to the generated head before the document is
            // serialized.
            e.append(" <style type=\"text/css\">\n" +
                    "     body{\n" +
                    "      line-height: 30px;\n" +
                    "     }\n" +
                    "  </style>");
        }
        // The MIME type carries the UTF-8 charset, while the encoding argument is null.
        webView.loadData(doc.toString(), "text/html; charset=UTF-8", null);
        // Replaces the Intent-provided values with the server's topic fields, then initDetailInfo
        // redraws the header from them.
        mTopicInfo = squareQuareTopic;
        currentTitle = squareQuareTopic.getTitle();
        currentContent = squareQuareTopic.getContent();
        currentType = squareQuareTopic.getType();
        // typeId must hold a decimal integer, otherwise parseInt throws. A null or empty typeId
        // keeps the previous value.
        if (null != mTopicInfo && !TextUtils.isEmpty(mTopicInfo.getTypeId())) {
            currentTypeid = Integer.parseInt(mTopicInfo.getTypeId());
        }
        currentFakeReadNumber = squareQuareTopic.getFakeReadNumber();
        currentIsAttention = squareQuareTopic.isAttention();
        currentPicList = squareQuareTopic.getPicList();
        initDetailInfo();
    }

    //热荐记录当前的页数
    private int tempPageIndex = 0, totalPage = 0;
    /**
     * True when list requests send the user's area id; set in getTopicDetail.
     */
    private boolean tempisTransforAreaid = false;

    /**
     * Set when a first-page response came back empty, so tab switches show the placeholder row.
     * Cleared at the start of each request for that list.
     */
    private boolean isShowNewEmptyView = false;
    private boolean isShowHotEmptyView = false;

    /**
     * 查询最新数据
     */
    List<PostListItem> mTempNewList = new ArrayList<PostListItem>();
    /**
     * Cursor for the next newest page: the postId of the last normal row. Pinned top rows are
     * excluded from it.
     */
    private String mLastPostId_New = "";
    /**
     * Row count of the latest newest response, top rows included. For example, 3 top rows and 17
     * normal rows give 20, so load-more asks for another page.
     */
    private int curPageSize_NEW = 0;

    /**
     * Fetches up to 20 newest posts after cursor id, where an empty id means the first page. With
     * the area filter on, the stored area id is converted to text; otherwise an empty area is
     * sent. Pull-down replaces the cache, while any other call appends to it. The adapter changes
     * only while the newest tab is selected.
     */
    private void getLastNewPost(boolean isPullDown, String id, boolean isTransforAreaid) {
        isShowNewEmptyView = false;
        String localId = "";
        if (isTransforAreaid) {
            localId = "" + SharedPreferencesUtil.getInstance(context).getAreaId();
        } else {
            localId = "";
        }
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getPostListNew(currentActivityID, localId, Integer.valueOf("20"), id)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(forumListNewRsp -> {
                    dismissLoadingDialog();
                    refreshLayout.setRefreshing(false);
                    if (forumListNewRsp.isSuccess()) {
                        mAdapterNew.loadMoreComplete();
                        ForumListBeanRsp data = forumListNewRsp.getData();
                        ArrayList<ForumListNewBean> topList = data.getTopList();
                        //标记置顶数据
                        for (ForumListNewBean bean : topList) {
                            bean.setTopForum(true);
                        }
                        ArrayList<ForumListNewBean> mTNormalList = data.getNormalList();
                        ArrayList<ForumListNewBean> refreshDataList = new ArrayList<>();

                        refreshDataList.addAll(topList);
                        refreshDataList.addAll(mTNormalList);
                        curPageSize_NEW = refreshDataList.size();
                        if (refreshDataList.size() > 0) {
                            //最新下拉刷新，返回数据正常
                            for (ForumListNewBean bean : refreshDataList) {
                                // Every row is given item type 1 and tagged "topic_last_new",
                                // which marks which list a row came from.
                                bean.setItemType(1);
                                bean.setLocalFromType("topic_last_new");
                            }
                            if (null != mTNormalList && mTNormalList.size() > 0) {
                                mLastPostId_New = mTNormalList.get(mTNormalList.size() - 1).getPostId();
                            }
                            List<PostListItem> listNew = new ArrayList<>();
                            listNew.addAll(refreshDataList);
                            if (isPullDown) {
                                mTempNewList.clear();
                                mTempNewList.addAll(listNew);
                                if (currentSelectIndex == 0) {
                                    mAdapterNew.setNewData(listNew);
                                }
                            } else {
                                mTempNewList.addAll(listNew);
                                if (currentSelectIndex == 0) {
                                    mAdapterNew.addData(listNew);
                                }

                            }
                        } else { //返回的数据条数为0
                            // An empty first page shows the single placeholder row. An empty later
                            // page leaves the list unchanged, and because curPageSize_NEW is now 0
                            // the next load-more ends paging.
                            if (TextUtils.isEmpty(id)) {
                                isShowNewEmptyView = true;
                                List<PostListItem> listNew = new ArrayList<>();
                                ForumListNewBean em = new ForumListNewBean();
                                em.setItemType(3);
                                listNew.add(em);
                                if (currentSelectIndex == 0) {
                                    mAdapterNew.setNewData(listNew);
                                }
                            }
                        }
                    } else {
                        // An unsuccessful response shows the server's error message as a toast and
                        // leaves the list unchanged.
                        ToastUtil.showToast(forumListNewRsp.getErrorMsg());
                    }

                }, throwable -> {
                    dismissLoadingDialog();
                    // loadMoreFail lets the user retry the failed page from the load-more footer.
                    mAdapterNew.loadMoreFail();
                    refreshLayout.setRefreshing(false);
                });

    }


    /**
     * 精华数据
     */
    List<PostListItem> mTempHotList = new ArrayList<PostListItem>();
    /**
     * Set while a featured request is in flight. Another call in that time only completes the
     * load-more indicator and returns; the flag is cleared on success and on error.
     */
    private boolean isLoading = false;

    //热荐的数据
    private void getLastHotPost(int id, boolean isPullDown, boolean isTransforAreaid) {
        isShowHotEmptyView = false;
        String localId = "";
        if (isTransforAreaid) {
            localId = "" + SharedPreferencesUtil.getInstance(context).getAreaId();
        } else {
            localId = "";
        }
        if (isLoading) {
            mAdapterNew.loadMoreComplete();
            return;
        }
        isLoading = true;
        if (isPullDown) {
            mAdapterNew.setEnableLoadMore(true);
        }
        tempPageIndex = id;
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getPostListHot(currentActivityID, localId, id, Integer.valueOf("20"))
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(forumListNewRspRsp -> {
                    dismissLoadingDialog();
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    if (forumListNewRspRsp.isSuccess()) {
                        // totalPage is refreshed on every success, so the load-more check always
                        // compares against the latest count.
                        totalPage = forumListNewRspRsp.getTotalPage();
                        mAdapterNew.loadMoreComplete();
                        List<ForumListNewBean> refreshDataList = forumListNewRspRsp.getListData();
                        if (refreshDataList.size() > 0) { //存在正常返回的数据
                            for (ForumListNewBean bean : refreshDataList) {
                                bean.setItemType(1);
                                bean.setLocalFromType("topic_last_hot");
                            }
                            List<PostListItem> listTemp = new ArrayList<>();
                            listTemp.addAll(refreshDataList);
                            if (isPullDown) {
                                mTempHotList.clear();
                                mTempHotList.addAll(listTemp);
                                if (currentSelectIndex == 1) {
                                    mAdapterNew.setNewData(listTemp);
                                }
                            } else {
                                mTempHotList.addAll(listTemp);
                                if (currentSelectIndex == 1) {
                                    mAdapterNew.addData(listTemp);
                                }
                            }
                        } else { //返回的数据条数为0
                            // Only an empty page 0 produces the placeholder row; an empty later
                            // page adds nothing.
                            if (id == 0) {
                                isShowHotEmptyView = true;
                                List<PostListItem> listForum = new ArrayList<>();
                                ForumListNewBean em = new ForumListNewBean();
                                em.setItemType(3);
                                listForum.add(em);
                                if (currentSelectIndex == 1) {
                                    mAdapterNew.setNewData(listForum);
                                }
                            }
                        }
                    }
                }, throwable -> {
                    isLoading = false;
                    dismissLoadingDialog();
                    mAdapterNew.loadMoreFail();
                    refreshLayout.setRefreshing(false);
                });

    }

    /**
     * 关闭load dialog
     */
    private void dismissLoadingDialog() {
        // A dialog that is absent or already hidden is left alone, so this can be called from
        // every response path.
        if (null != lodingDialog && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Pending handler messages are cleared, RichText releases what initCacheDir set up, and
        // the WebView is destroyed before super.onDestroy runs.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        RichText.recycle();
        if (null != webView) webView.destroy();
        super.onDestroy();
    }
}
